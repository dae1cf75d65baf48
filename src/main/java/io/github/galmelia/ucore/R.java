package io.github.galmelia.ucore;

public final class R {
    private R() {
    }

    public static final class array {
        public static int months = 2130903042;
        public static int weekdays = 2130903043;

        private array() {
        }
    }

    public static final class attr {
        public static int centerColor = 2130968797;
        public static int endColor = 2130969071;
        public static int orientation = 2130969613;
        public static int startColor = 2130969786;

        private attr() {
        }
    }

    public static final class drawable {
        public static int ad = 2131230924;
        public static int ae = 2131230928;
        public static int af = 2131230929;
        public static int ag = 2131230930;
        public static int ai = 2131230931;
        public static int al = 2131230932;
        public static int am = 2131230977;
        public static int ao = 2131230978;
        public static int aq = 2131231070;
        public static int ar = 2131231071;
        public static int arab = 2131231072;
        public static int as = 2131231073;
        public static int at = 2131231074;
        public static int au = 2131231075;
        public static int aw = 2131231078;
        public static int ax = 2131231079;
        public static int az = 2131231080;
        public static int ba = 2131231081;
        public static int bb = 2131231082;
        public static int bd = 2131231083;
        public static int be = 2131231084;
        public static int bf = 2131231085;
        public static int bg = 2131231086;
        public static int bh = 2131231091;
        public static int bi = 2131231092;
        public static int bj = 2131231093;
        public static int bl = 2131231094;
        public static int bm = 2131231095;
        public static int bn = 2131231096;
        public static int bo = 2131231097;
        public static int bq = 2131231099;
        public static int br = 2131231100;
        public static int bs = 2131231101;
        public static int bt = 2131231102;
        public static int bv = 2131231112;
        public static int bw = 2131231113;
        public static int by = 2131231114;
        public static int bz = 2131231115;
        public static int ca = 2131231116;
        public static int cc = 2131231117;
        public static int cd = 2131231118;
        public static int cefta = 2131231119;
        public static int cf = 2131231120;
        public static int cg = 2131231121;
        public static int ch = 2131231122;
        public static int ci = 2131231126;
        public static int ck = 2131231128;
        public static int cl = 2131231129;
        public static int cm = 2131231130;
        public static int cn = 2131231131;
        public static int co = 2131231132;
        public static int cp = 2131231175;
        public static int cr = 2131231176;
        public static int cu = 2131231177;
        public static int cv = 2131231178;
        public static int cw = 2131231179;
        public static int cx = 2131231180;
        public static int cy = 2131231181;
        public static int cz = 2131231182;
        public static int de = 2131231183;
        public static int dg = 2131231189;
        public static int dj = 2131231190;
        public static int dk = 2131231191;
        public static int dm = 2131231192;
        public static int dz = 2131231193;
        public static int eac = 2131231194;
        public static int ec = 2131231195;
        public static int ee = 2131231196;
        public static int eg = 2131231197;
        public static int eh = 2131231198;
        public static int er = 2131231199;
        public static int es = 2131231200;
        public static int es_ct = 2131231201;
        public static int es_ga = 2131231202;
        public static int es_pv = 2131231203;
        public static int et = 2131231204;
        public static int eu = 2131231205;
        public static int fi = 2131231206;
        public static int fj = 2131231207;
        public static int fk = 2131231208;
        public static int fm = 2131231209;
        public static int fo = 2131231210;
        public static int fr = 2131231211;
        public static int ga = 2131231212;
        public static int gb = 2131231213;
        public static int gb_eng = 2131231214;
        public static int gb_nir = 2131231215;
        public static int gb_sct = 2131231216;
        public static int gb_wls = 2131231217;
        public static int gd = 2131231218;
        public static int ge = 2131231219;
        public static int gf = 2131231220;
        public static int gg = 2131231221;
        public static int gh = 2131231222;
        public static int gi = 2131231223;
        public static int gl = 2131231224;
        public static int gm = 2131231225;
        public static int gn = 2131231226;
        public static int gp = 2131231229;
        public static int gq = 2131231230;
        public static int gr = 2131231231;
        public static int gs = 2131231232;
        public static int gt = 2131231233;
        public static int gu = 2131231234;
        public static int gw = 2131231235;
        public static int gy = 2131231236;
        public static int hk = 2131231237;
        public static int hm = 2131231238;
        public static int hn = 2131231239;
        public static int hr = 2131231248;
        public static int ht = 2131231249;
        public static int hu = 2131231250;
        public static int ic = 2131231251;
        public static int id = 2131231321;
        public static int ie = 2131231322;
        public static int il = 2131231323;
        public static int im = 2131231324;
        public static int in = 2131231337;
        public static int io = 2131231339;
        public static int iq = 2131231340;
        public static int ir = 2131231341;
        public static int is = 2131231342;
        public static int it = 2131231343;
        public static int je = 2131231348;
        public static int jm = 2131231349;
        public static int jo = 2131231350;
        public static int jp = 2131231351;
        public static int ke = 2131231352;
        public static int kg = 2131231353;
        public static int kh = 2131231354;
        public static int ki = 2131231355;
        public static int km = 2131231356;
        public static int kn = 2131231357;
        public static int kp = 2131231358;
        public static int kr = 2131231359;
        public static int kw = 2131231360;
        public static int ky = 2131231361;
        public static int kz = 2131231362;
        public static int la = 2131231363;
        public static int lb = 2131231364;
        public static int lc = 2131231365;
        public static int li = 2131231366;
        public static int lk = 2131231367;
        public static int lr = 2131231368;
        public static int ls = 2131231369;
        public static int lt = 2131231370;
        public static int lu = 2131231371;
        public static int lv = 2131231372;
        public static int ly = 2131231373;
        public static int ma = 2131231385;
        public static int mc = 2131231549;
        public static int md = 2131231550;
        public static int me = 2131231551;
        public static int mf = 2131231561;
        public static int mg = 2131231562;
        public static int mh = 2131231563;
        public static int mk = 2131231564;
        public static int ml = 2131231565;
        public static int mm = 2131231566;
        public static int mn = 2131231567;
        public static int mo = 2131231568;
        public static int mp = 2131231569;
        public static int mq = 2131231570;
        public static int mr = 2131231571;
        public static int ms = 2131231572;
        public static int mt = 2131231573;
        public static int mu = 2131231611;
        public static int mv = 2131231612;
        public static int mw = 2131231613;
        public static int mx = 2131231614;
        public static int my = 2131231615;
        public static int mz = 2131231616;
        public static int na = 2131231617;
        public static int nc = 2131231619;
        public static int ne = 2131231620;
        public static int nf = 2131231623;
        public static int ng = 2131231624;
        public static int ni = 2131231625;
        public static int nl = 2131231626;
        public static int no = 2131231627;
        public static int np = 2131231641;
        public static int nr = 2131231642;
        public static int nu = 2131231643;
        public static int nz = 2131231644;
        public static int om = 2131231647;
        public static int pa = 2131231648;
        public static int pc = 2131231649;
        public static int pe = 2131231650;
        public static int pf = 2131231651;
        public static int pg = 2131231652;
        public static int ph = 2131231653;
        public static int pk = 2131231654;
        public static int pl = 2131231655;
        public static int pm = 2131231656;
        public static int pn = 2131231657;
        public static int pr = 2131231658;
        public static int ps = 2131231659;
        public static int pt = 2131231660;
        public static int pw = 2131231661;
        public static int py = 2131231662;
        public static int qa = 2131231663;
        public static int re = 2131231664;
        public static int ro = 2131231667;
        public static int rs = 2131231670;
        public static int ru = 2131231671;
        public static int rw = 2131231672;
        public static int sa = 2131231673;
        public static int sb = 2131231674;
        public static int sc = 2131231675;
        public static int sd = 2131231679;
        public static int se = 2131231680;
        public static int sg = 2131231682;
        public static int sh = 2131231683;
        public static int sh_hl = 2131231684;
        public static int sh_ta = 2131231685;
        public static int si = 2131231686;
        public static int sj = 2131231687;
        public static int sk = 2131231688;
        public static int sl = 2131231689;
        public static int sm = 2131231690;
        public static int sn = 2131231691;
        public static int so = 2131231692;
        public static int sr = 2131231700;
        public static int ss = 2131231701;
        public static int st = 2131231702;
        public static int sv = 2131231703;
        public static int sx = 2131231704;
        public static int sy = 2131231705;
        public static int sz = 2131231706;
        public static int tc = 2131231707;
        public static int td = 2131231708;
        public static int tf = 2131231710;
        public static int tg = 2131231711;
        public static int th = 2131231712;
        public static int tj = 2131231713;
        public static int tk = 2131231714;
        public static int tl = 2131231715;
        public static int tm = 2131231716;
        public static int tn = 2131231717;
        public static int to = 2131231718;
        public static int tr = 2131231722;
        public static int tt = 2131231723;
        public static int tv = 2131231820;
        public static int tw = 2131231821;
        public static int tz = 2131231822;
        public static int ua = 2131231823;
        public static int ug = 2131231824;
        public static int um = 2131231825;
        public static int un = 2131231826;
        public static int us = 2131231827;
        public static int uy = 2131231828;
        public static int uz = 2131231829;
        public static int va = 2131231830;
        public static int vc = 2131231831;
        public static int ve = 2131231832;
        public static int vg = 2131231833;
        public static int vi = 2131231834;
        public static int vn = 2131231835;
        public static int vu = 2131231836;
        public static int wf = 2131231837;
        public static int ws = 2131231843;
        public static int xk = 2131231844;
        public static int xx = 2131231845;
        public static int ye = 2131231846;
        public static int yt = 2131231847;
        public static int za = 2131231848;
        public static int zm = 2131231849;
        public static int zw = 2131231850;

        private drawable() {
        }
    }

    public static final class id {
        public static int BL_TR = 2131361793;
        public static int BOTTOM_TOP = 2131361796;
        public static int BR_TL = 2131361797;
        public static int LEFT_RIGHT = 2131361800;
        public static int RIGHT_LEFT = 2131361803;
        public static int TL_BR = 2131361809;
        public static int TOP_BOTTOM = 2131361810;
        public static int TR_BL = 2131361813;

        private id() {
        }
    }

    public static final class layout {
        public static int view_gradient = 2131558668;

        private layout() {
        }
    }

    public static final class plurals {
        public static int days = 2131820546;
        public static int hours = 2131820547;
        public static int months = 2131820548;
        public static int weeks = 2131820550;
        public static int years = 2131820551;

        private plurals() {
        }
    }

    public static final class string {
        public static int billing_period_once = 2131951732;

        private string() {
        }
    }

    public static final class styleable {
        public static int GradientView_centerColor = 0;
        public static int GradientView_endColor = 1;
        public static int GradientView_orientation = 2;
        public static int GradientView_startColor = 3;
        public static int[] GradientView = {R.attr.centerColor, R.attr.endColor, R.attr.orientation, R.attr.startColor};

        private styleable() {
        }
    }
}
