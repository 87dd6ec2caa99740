package yio.tro.baldeouj.android;

/**
 * Wrapper class for application resource IDs.
 */
public final class R {
	
    private R() {
    }

    public static final class color {    
        public static int ic_background_color = 0x7f020004;
        private color() {
        }
    }
    
    public static final class drawable {
        public static int app_icon = 0x7f040000;
        public static int background = 0x7f040001;
        public static int icon = 0x7f04000a;
        private drawable() {
        }
    }
    
    public static final class string {
        public static int app_name = 0x7f080001;
        private string() {
        }
    }
    
    public static final class style {    
        public static int GdxTheme = 0x7f090000;
        private style() {
        }
    }
}
