package com.talleno.mathgame;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f050000;
        public static final int ga_reportUncaughtExceptions=0x7f050001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int font_size=0x7f060002;
        public static final int elements_margin=0x7f060003;
        public static final int play_buttons_margin=0x7f060004;
        public static final int caption_size=0x7f060005;
        public static final int button_padding=0x7f060006;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int blue_background=0x7f020001;
        public static final int bluegradient=0x7f020002;
        public static final int button=0x7f020003;
        public static final int button_active=0x7f020004;
        public static final int button_active_green=0x7f020005;
        public static final int button_active_red=0x7f020006;
        public static final int button_almost_green=0x7f020007;
        public static final int button_background=0x7f020008;
        public static final int button_help=0x7f020009;
        public static final int button_pause=0x7f02000a;
        public static final int button_white=0x7f02000b;
        public static final int cat_sprite=0x7f02000c;
        public static final int dog_sprite=0x7f02000d;
        public static final int fight_sprint=0x7f02000e;
        public static final int green_background=0x7f02000f;
        public static final int ground=0x7f020010;
        public static final int header=0x7f020011;
        public static final int ic_launcher=0x7f020012;
        public static final int levels=0x7f020013;
        public static final int pause=0x7f020014;
        public static final int pink_background=0x7f020015;
        public static final int whitegradient=0x7f020016;
    }
    public static final class id {
        public static final int animatedView=0x7f080000;
        public static final int buttonHelp=0x7f080002;
        public static final int textQuestion=0x7f080001;
        public static final int buttonAnswer1=0x7f08000f;
        public static final int imageView2=0x7f080008;
        public static final int imageView1=0x7f080007;
        public static final int buttonPause=0x7f080006;
        public static final int adView=0x7f080009;
        public static final int backgroundImage=0x7f08000b;
        public static final int fakeLevelListView=0x7f08000a;
        public static final int textView1=0x7f08000c;
        public static final int fakeScoreListView=0x7f08000d;
        public static final int button2=0x7f08000e;
        public static final int buttonAnswer2=0x7f080010;
        public static final int buttonAnswer3=0x7f080011;
        public static final int buttonAnswer4=0x7f080012;
        public static final int layoutGameOver=0x7f080013;
        public static final int textGameOver=0x7f080014;
        public static final int textGameOverYourScore=0x7f080015;
        public static final int textGameOverBestScore=0x7f080016;
        public static final int buttonSave=0x7f080017;
        public static final int buttonCancel=0x7f080018;
        public static final int layoutGamePause=0x7f080019;
        public static final int textGamePause=0x7f08001b;
        public static final int textTapToContinue=0x7f08001a;
        public static final int buttonPlay=0x7f08001c;
        public static final int buttonMoreGames=0x7f08001d;
        public static final int listRowInLayout=0x7f08001e;
        public static final int textLevelCaption=0x7f08001f;
        public static final int textLevelDescription=0x7f080021;
        public static final int buttonLevelPlay=0x7f080020;
        public static final int textLevelBestScore=0x7f080022;
        public static final int textScoreName=0x7f080023;
        public static final int textScoreLevel=0x7f080024;
        public static final int textScoreScore=0x7f080025;
        public static final int tmpGameText=0x7f080003;
        public static final int textTime=0x7f080004;
        public static final int textScore=0x7f080005;
    }
    public static final class layout {
        public static final int activity_game=0x7f030000;
        public static final int activity_levels=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_score=0x7f030003;
        public static final int layout_game_buttons=0x7f030004;
        public static final int layout_game_over=0x7f030005;
        public static final int layout_game_pause=0x7f030006;
        public static final int layout_main_menu_buttons=0x7f030007;
        public static final int list_row_level=0x7f030008;
        public static final int list_row_score=0x7f030009;
    }
    public static final class string {
        public static final int ga_trackingId=0x7f040000;
        public static final int app_name=0x7f040001;
        public static final int Play=0x7f040002;
        public static final int HighScore=0x7f040003;
        public static final int MoreGames=0x7f040004;
        public static final int Levels=0x7f040005;
        public static final int Time=0x7f040006;
        public static final int gameOver=0x7f040007;
        public static final int enterName=0x7f040008;
        public static final int exit=0x7f040009;
        public static final int save=0x7f04000a;
        public static final int save_score=0x7f04000b;
        public static final int cancel=0x7f04000c;
        public static final int game_pause=0x7f04000d;
        public static final int tap_to_continue=0x7f04000e;
        public static final int pause=0x7f04000f;
        public static final int Points=0x7f040011;
        public static final int bestScore=0x7f040010;
        public static final int yourScore=0x7f040012;
        public static final int playAgain=0x7f040013;
        public static final int Exit=0x7f040014;
        public static final int level_name_1=0x7f040015;
        public static final int level_name_2=0x7f040016;
        public static final int level_name_3=0x7f040017;
        public static final int level_name_4=0x7f040018;
        public static final int level_name_5=0x7f040019;
        public static final int level_description_1=0x7f04001a;
        public static final int level_description_2=0x7f04001b;
        public static final int level_description_3=0x7f04001c;
        public static final int level_description_4=0x7f04001d;
        public static final int level_description_5=0x7f04001e;
        public static final int rate=0x7f04001f;
        public static final int rate_message=0x7f040020;
        public static final int rate_button=0x7f040021;
        public static final int later_button=0x7f040022;
        public static final int never_button=0x7f040023;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int ButtonText=0x7f070001;
        public static final int LevelText=0x7f070002;
        public static final int LevelCaptionText=0x7f070003;
        public static final int AppTheme=0x7f070004;
    }
}
