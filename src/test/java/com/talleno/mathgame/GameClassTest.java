/*
 * Plain JUnit checks of GameClass question generation. For each of the five levels, thousands of
 * questions must match that level's operator set and operand count. The right answer must equal an
 * evaluation of the question text done here, independently of the game. A second test checks that
 * three fake answers differ from the right answer and from each other.
 */
package com.talleno.mathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class GameClassTest {
	/**
	 * Allowed operators for levels 0 to 4, written as regex character classes, where x means
	 * multiplication.
	 */
	private static final String[] SIGNS = {"[+-]", "[+-x]", "[+-x]", "[+-x/]", "[+-x/]"};

	/** Works out "a op b [op c] = ?", x and / before + and -, and checks each division is exact. */
	private static int evaluate(String question) {
		// For example, "2 + 3 x 4 = ?" gives values [2, 12] and signs [+], and the final pass
		// computes 2 + 12 = 14.
		String[] t = question.replace(" = ?", "").split(" ");
		LinkedList<Integer> values = new LinkedList<Integer>();
		LinkedList<String> signs = new LinkedList<String>();
		values.add(Integer.parseInt(t[0]));
		for (int i = 1; i < t.length; i += 2) {
			int n = Integer.parseInt(t[i + 1]);
			if (t[i].equals("x")) {
				values.add(values.removeLast() * n);
			} else if (t[i].equals("/")) {
				int left = values.removeLast();
				// Integer division here would silently truncate, so a division with a remainder
				// fails the test instead.
				assertEquals(question, 0, left % n);
				values.add(left / n);
			} else {
				signs.add(t[i]);
				values.add(n);
			}
		}
		int result = values.removeFirst();
		for (String sign : signs) {
			result = sign.equals("+") ? result + values.removeFirst() : result - values.removeFirst();
		}
		return result;
	}

	@Test
	public void everyLevelAsksItsKindOfQuestionWithTheRightAnswer() {
		for (int level = 0; level < 5; level++) {
			GameClass game = new GameClass(level);
			for (int i = 0; i < 3000; i++) {
				game.doNewQuest_v2();
				String question = game.getQuestion();
				// Level 0 allows exactly one operator; the other levels allow one or two.
				String pattern = "\\d+( " + SIGNS[level] + " \\d+){1," + (level == 0 ? 1 : 2) + "} = \\?";
				assertTrue(level + ": " + question, question.matches(pattern));
				assertEquals(question, evaluate(question), game.getRightAnswer());
				assertEquals(question.replace("?", "" + game.getRightAnswer()), game.getSolvedQuestion());
				if (level == 0) {
					// On level 0, any question without a plus sign must have an answer of at least
					// 1.
					assertTrue(question, game.getRightAnswer() >= 1 || question.contains("+"));
				}
			}
		}
	}

	@Test
	public void fakeAnswersDifferFromTheRightOneAndEachOther() {
		GameClass game = new GameClass(4);
		for (int i = 0; i < 1000; i++) {
			game.doNewQuest_v2();
			Set<Integer> answers = new HashSet<Integer>();
			answers.add(game.getRightAnswer());
			for (int f = 0; f < 3; f++) {
				// Set.add returns false for a duplicate, so a fake equal to the right answer or to
				// an earlier fake fails.
				assertTrue(answers.add(game.getFakeAnswer()));
			}
		}
	}
}
