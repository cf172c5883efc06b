package ch.lorvoria.a_TKOFF_2_01;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int bleu=0x7f060002;
        public static final int gris=0x7f060004;
        public static final int jaune=0x7f060003;
        public static final int rouge=0x7f060000;
        public static final int vert=0x7f060001;
    }
    public static final class dimen {
        public static final int c20dp=0x7f040000;
    }
    public static final class drawable {
        public static final int apt=0x7f020000;
        public static final int config=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int logs=0x7f020004;
        public static final int tk=0x7f020005;
        public static final int tkoff=0x7f020006;
    }
    public static final class id {
        public static final int AptNo=0x7f070000;
        public static final int EditStallSpeed=0x7f070013;
        public static final int EdtRADIUS=0x7f070012;
        public static final int GPSon=0x7f07000e;
        public static final int TV1=0x7f07000c;
        public static final int aptName=0x7f070001;
        public static final int beepOnOff=0x7f07000f;
        public static final int btEmail=0x7f070019;
        public static final int bta=0x7f070004;
        public static final int btb=0x7f070005;
        public static final int btc=0x7f070006;
        public static final int btd=0x7f070007;
        public static final int button1=0x7f07000a;
        public static final int button2=0x7f07000b;
        public static final int editPRM1=0x7f070016;
        public static final int editPRM2=0x7f070018;
        public static final int editTicksDelay=0x7f070014;
        public static final int edtMAIL=0x7f070011;
        public static final int latitude=0x7f070002;
        public static final int log1=0x7f07001a;
        public static final int log2=0x7f07001b;
        public static final int log3=0x7f07001c;
        public static final int longitude=0x7f070003;
        public static final int other2=0x7f070015;
        public static final int other3=0x7f070017;
        public static final int outputDetailled=0x7f07000d;
        public static final int scroll=0x7f070008;
        public static final int txV1=0x7f07001d;
        public static final int txt2log=0x7f070010;
        public static final int ubt3=0x7f070009;
    }
    public static final class layout {
        public static final int airports_layout=0x7f030000;
        public static final int live_layout=0x7f030001;
        public static final int main=0x7f030002;
        public static final int setup_layout=0x7f030003;
        public static final int utils_layout=0x7f030004;
    }
    public static final class string {
        public static final int GPS_on=0x7f050012;
        public static final int GliderTowed=0x7f050014;
        public static final int TicksDelays=0x7f05000f;
        public static final int affichage=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int beepEnable=0x7f050007;
        public static final int debug_zone=0x7f050013;
        public static final int email=0x7f050002;
        public static final int emailtxt=0x7f050003;
        public static final int empty=0x7f05000e;
        public static final int exit_end=0x7f050010;
        public static final int exit_leave=0x7f050011;
        public static final int getCurPos=0x7f05000a;
        public static final int next=0x7f05000b;
        public static final int outputDetailled=0x7f050008;
        public static final int previous=0x7f05000d;
        public static final int radius=0x7f050005;
        public static final int stallspeed=0x7f050004;
        public static final int storea=0x7f05000c;
        public static final int textToLog=0x7f050006;
        public static final int toFill=0x7f050009;
    }
}
