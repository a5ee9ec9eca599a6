package com.zennolix;

public final class R {
    public static final class array {
        public static final int full_article_list=0x7f050000;
        public static final int most_popular=0x7f050001;
        public static final int poetry=0x7f050002;
        public static final int recent_articles=0x7f050003;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040002;
        public static final int blue=0x7f040003;
        public static final int headcolor=0x7f040005;
        public static final int lightblue=0x7f040004;
        public static final int white=0x7f040000;
        public static final int yellow=0x7f040001;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int banner=0x7f020001;
        public static final int border=0x7f020002;
        public static final int facebook_icon=0x7f020003;
        public static final int ic_facebook_off=0x7f020004;
        public static final int ic_facebook_on=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int launch=0x7f020007;
        public static final int logo=0x7f020008;
        public static final int splash=0x7f020009;
        public static final int splashlogo=0x7f02000a;
    }
    public static final class id {
        public static final int ads=0x7f070002;
        public static final int commentedit=0x7f07000a;
        public static final int commentetext=0x7f070009;
        public static final int commentid=0x7f070006;
        public static final int content=0x7f070004;
        public static final int contentid=0x7f070003;
        public static final int facebookshare=0x7f070005;
        public static final int fullarticlelisttable=0x7f070011;
        public static final int heading=0x7f070016;
        public static final int imageView1=0x7f070000;
        public static final int list=0x7f070017;
        public static final int logo=0x7f070018;
        public static final int mostpopulartable=0x7f070013;
        public static final int mostpopulartext=0x7f070014;
        public static final int poetrytable=0x7f070015;
        public static final int recentarticlestable=0x7f070012;
        public static final int scrollView=0x7f070001;
        public static final int sendthisurl=0x7f07000f;
        public static final int submit=0x7f07000b;
        public static final int tellafriendedit=0x7f07000e;
        public static final int tellafriendtext=0x7f07000d;
        public static final int tellfriendid=0x7f07000c;
        public static final int text=0x7f070010;
        public static final int webpageedit=0x7f070008;
        public static final int webpagetext=0x7f070007;
    }
    public static final class layout {
        public static final int contentpage=0x7f030000;
        public static final int listitem=0x7f030001;
        public static final int main=0x7f030002;
        public static final int secondpage=0x7f030003;
        public static final int splashscreen=0x7f030004;
    }
    public static final class string {
        public static final int abouthappyadvice=0x7f060002;
        public static final int app_name=0x7f060001;
        public static final int awe=0x7f060006;
        public static final int balance=0x7f06000a;
        public static final int beingsatisfied=0x7f06000d;
        public static final int forgiveness=0x7f06000b;
        public static final int fullarticlelist=0x7f060019;
        public static final int happymyths=0x7f060012;
        public static final int hello=0x7f060000;
        public static final int ifyoucouldtoitallagain=0x7f060007;
        public static final int introduction=0x7f060003;
        public static final int karma=0x7f060015;
        public static final int livingforthefuture=0x7f060017;
        public static final int mostpopular=0x7f06001b;
        public static final int obligation=0x7f060014;
        public static final int overcomingnegativehabits=0x7f06000f;
        public static final int poetry=0x7f06001a;
        public static final int possessions=0x7f060013;
        public static final int recentarticles=0x7f06001c;
        public static final int suffering=0x7f06000c;
        public static final int theconsciousmind=0x7f060005;
        public static final int understandingtrgedy=0x7f060011;
        public static final int unhappiness=0x7f060010;
        public static final int whatdoyouwishfor=0x7f06000e;
        public static final int whatishappiness=0x7f060004;
        public static final int whyarewehere=0x7f060018;
        public static final int worry=0x7f060016;
        public static final int youareimportant=0x7f060009;
        public static final int yourviewoftheworldyoulivein=0x7f060008;
    }
}
