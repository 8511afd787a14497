/*
 * Builds lists of android.graphics.Point that describe animation paths and shapes: circles,
 * diamonds, rectangles, grids, zigzags, random jumps and falling leaves. Their sizes come from the
 * screen size and the item size stored in static fields. init must run first, because every size
 * field is static and stays zero until it does; the fields are shared by all instances, and the
 * last init call wins. Most shapes are built through genP or addPointToList. Some are then shifted
 * in place by minus or processPointCoordinate. Curved shapes take their offsets from getSP, and
 * the random variants draw from RandomUtil.
 */
package org.cydadex.library.hep;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import org.cydadex.library.util.RandomUtil;

/**
 * 点
 */

public class PointHep {

    /**
     * Screen width and height as passed to init; the shape methods scale from these.
     */
    static int sw;
    static int sh;
    /**
     * Item size (the _cw/_ch arguments): placing the item's corner at sw-w or sh-h makes it end
     * exactly at the screen edge.
     */
    static int w;
    static int h;
    /**
     * Integer halves and quarters, rounded down; for example sw=1080 gives hsw=540 and qsw=270.
     */
    static int hsw,hsh,qsw,qsh;
    static int hcw,hch, qcw,qch;
    /**
     * True only when height strictly exceeds width, so a square screen takes the landscape branch
     * in t2Circle.
     */
    static boolean isPort;

    public static void init(int _sw, int _sh, int _cw, int _ch){
        sw=_sw;
        sh=_sh;
        w=_cw;
        h=_ch;
        hsw=sw/2;
        hsh=sh/2;
        qsw=sw/4;
        qsh=sh/4;
        hcw=w/2;
        hch=h/2;
        qcw=w/4;
        qch=h/4;
        isPort=sh>sw;
    }



    void addP2List(List<Point> pl,Point... ps){
        for (Point p : ps) {
            pl.add(p);
        }
    }

    /**
     * Mutates the points in place, subtracting half the item size so coordinates given for the
     * item's centre become its top-left corner.
     */
    void minus(List<Point> pl){
        for (Point p : pl) {
            p.x -= w/2;
            p.y-= h/2;
        }
    }

    /**
     * The returned list is new but holds the same Point objects, which are mutated here.
     */
    List<Point> processPointCoordinate(List<Point> pl,int dx){
        List<Point> points=new ArrayList<>();
        Point p;
        for (int i = 0; i < pl.size(); i++) {
            p = pl.get(i);
            p.x += dx;
            // Flips y from upward to screen-downward around half the screen height: hsh=960,
            // h=100, y=300 gives 560.
            p.y = hsh - p.y - h;
            points.add(p);
        }
        return points;
    }

    /**
     * 从points里面随机选几个点
     * @param ps
     * @param n
     * @param selectNum
     * @return
     */
    List<List<Point>> selectSpecificPoints(List<Point> ps, int n, int selectNum){
        List<Point> pl;
        List<Point> temp;
        List<List<Point>> ret=new ArrayList<>();
        Point p;
        // Each of the n samples starts from a fresh copy, so picks in one sample never affect the
        // next; within a sample, points are drawn without replacement.
        for (int i = 0; i < n; i++) {
            pl=new ArrayList<>();
            temp=new ArrayList<>(ps);
            for (int j = 0; j < selectNum; j++) {
                // Relies on RandomUtil.getInt returning an index below temp.size(); if selectNum
                // exceeds ps.size(), temp empties and get throws IndexOutOfBoundsException.
                p=temp.get(RandomUtil.getInt(temp.size()));
                pl.add(p);
                temp.remove(p);
            }
            ret.add(pl);
        }
        return ret;
    }

    List<Point> t1CircleCounterclockwise(){
        List<Point> pl=new ArrayList<>();
        Point p;
        // i runs from 1080 down to 20 in steps of 20: 54 points, just under three turns. Negating
        // x while screen y grows downward makes falling angles move counterclockwise on screen;
        // 1080 puts the item left of centre and 990 puts it below.
        for (int i = 360*3; i >= 360/18; i-=360/18) {
            p=getSP(qsh,i,i);
            p=genP(hsw-p.x-hcw,hsh-p.y-hch);
            pl.add(p);
        }

        return pl;
    }

    List<Point> t1CrossOpened(){  // 先生成顶点  再链接
        List<Point> pl=new ArrayList<>();

        int x,y;

        // Down the main diagonal at quarter steps; for sw=1080, x = 0, 270, 540, 810.
        for (int i = 0; i < 4; i++) {
            x=i*(sw/4);
            y=i*(sh/4);
            pl.add(genP(x,y));
        }

        // Then up from the bottom-left along the other diagonal, from (0, sh) to (3sw/4, sh/4).
        for (int i = 0; i < 4; i++) {
            x=i*(sw/4);
            y=i*(sh/4);
            pl.add(genP(x,sh-y));
        }

        return pl;
    }

    List<List<Point>> t1CustomPoints(int picNum,int selectNum){  //图形选点  先生成顶点  再链接
        List<List<Point>> paragList=new ArrayList<>();
        List<Point> pl=new ArrayList<>();

        int x,y;

        // Rows fall at y = 0, hsh-hch (item centred vertically) and sh-h (bottom edge), giving
        // nine grid points.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                x= i*hcw;
                y= j*hsh;
                if(1==i){
                    x=x-hcw;
                }
                if(1==j){
                    y=y-hch;
                }
                if(2==i){
                    x=x-w;
                }
                if(2==j){
                    y=y-h;
                }
                addPointToList(pl,x,y);
            }
        }

        // picNum random sets of selectNum distinct grid points; a selectNum above 9 throws.
        paragList.addAll( selectSpecificPoints(pl,picNum,selectNum));

        return paragList;
    }


    // 对角线
    List<Point> t1GetDiagonal(){
        List<Point> pl=new ArrayList<>();
        // Corners in the order top-left, bottom-right, top-right, bottom-left, crossing both
        // diagonals; repeated twice and closed back at top-left, 9 points.
        pl.add(new Point(0,0));
        pl.add(new Point(sw-w,sh-h));
        pl.add(new Point(sw-w,0));
        pl.add(new Point(0,sh-h));
        pl.add(new Point(0,0));
        pl.add(new Point(sw-w,sh-h));
        pl.add(new Point(sw-w,0));
        pl.add(new Point(0,sh-h));
        pl.add(new Point(0,0));
        return pl;
    }

    // 钻石
    public List<Point> t1GetDiamondPoints(){
        int sw=PointHep.sw;
        int sh=PointHep.sh;

        List<Point> pl=new ArrayList<>();
        // Vertices at the edge midpoints inset by a quarter screen (top, right, bottom, left),
        // twice round and closed; sw=1080 gives top (540, sh/4).
        pl.add(new Point(sw/2,sh/4));
        pl.add(new Point((sw/4)*3,sh/2));
        pl.add(new Point(sw/2,(sh/4)*3));
        pl.add(new Point(sw/4,sh/2));
        pl.add(new Point(sw/2,sh/4));
        pl.add(new Point((sw/4)*3,sh/2));
        pl.add(new Point(sw/2,(sh/4)*3));
        pl.add(new Point(sw/4,sh/2));
        pl.add(new Point(sw/2,sh/4));
        minus(pl);

        return pl;
    }

    // 矩形
    List<Point> t1GetRect(){
        List<Point> pl=new ArrayList<>();
        // Top-left, bottom-left, bottom-right, top-right: counterclockwise on screen, twice round
        // and closed.
        pl.add(new Point(0,0));
        pl.add(new Point(0,sh-h));
        pl.add(new Point(sw-w,sh-h));
        pl.add(new Point(sw-w,0));
        pl.add(new Point(0,0));
        pl.add(new Point(0,sh-h));
        pl.add(new Point(sw-w,sh-h));
        pl.add(new Point(sw-w,0));
        pl.add(new Point(0,0));
        return pl;
    }

    /**
     * 图形3 "V"  先生成顶点  再链接
     */
    List<Point> t1GetV(){
        List<Point> pl=new ArrayList<>();
        pl.add(genP(sw/2,sh/2));
        // Divides before multiplying, so sw=1080 gives sw/5*4 = 864.
        pl.add(genP(sw/5*4,sh/8*2));
        pl.add(genP(sw/2,sh/8*6));
        pl.add(genP(sw/5*1,sh/8*2));
        pl.add(genP(sw/2,sh/2));
        pl.add(genP(sw/5*4,sh/8*2));
        pl.add(genP(sw/2,sh/8*6));
        pl.add(genP(sw/5*1,sh/8*2));
        pl.add(genP(sw/2,sh/2));

        minus(pl);
        return pl;
    }

    List<Point> t2Circle(){
        List<Point> pl=new ArrayList<>();
        List<Point> temp=new ArrayList<>();

        // Radius is the smaller half-dimension, so the circle fits on screen; in portrait R equals
        // hsw, so x=R is the centre column.
        int R=hsw<hsh?hsw:hsh;
        // Adds 37 points from 0 to 360 degrees; only indices 0 to 35 are read, dropping the
        // duplicate 360.
        for (int i = 0; i <= 360; i+=10) {
            addP2List(temp,getSP(R,i,i));
        }
        int i;

        if(isPort){ // 竖屏
            // Indices 0-8 and 27-35 (0-80 and 270-350 degrees) lie on the right half; shifting
            // them left by w keeps the item inside the full-width circle.
            for (i=0; i<9; i++) {
                Point p=temp.get(i);
                pl.add(genP(R+p.x-w,hsh-p.y-hch));
            }

            for (i=9; i<27; i++) {
                Point p=temp.get(i);
                pl.add(genP(R+p.x,hsh-p.y-hch));
            }

            for (i=27; i<36; i++) {
                Point p=temp.get(i);
                pl.add(genP(R+p.x-w,hsh-p.y-hch));
            }
        }else{ //横屏
            // Landscape splits top and bottom instead: 0-170 degrees keep y, and 180-350 degrees
            // move up by h.
            for (i=0; i<18; i++) {
                Point p=temp.get(i);
                pl.add(genP(hsw+p.x-hcw,hsh-p.y));
            }

            for (i=18; i<36; i++) {
                Point p=temp.get(i);
                pl.add(genP(hsw+p.x-hcw,hsh-p.y-h));
            }
        }
        return pl;
    }

    List<Point> t2CrossOpened(){
        List<Point> pl=new ArrayList<>();
        //  左上
        pl.add(genP(0,0));
        pl.add(genP(sw/4-hcw,sh/4-hch));
        pl.add(genP(sw/2-hcw,sh/2-hch));
        pl.add(genP(sw/4*3-hcw,sh/4*3-hch));
        pl.add(genP(sw-w,sh-h));
        addPointToList(pl,sw-w,sh/2-hch);
        addPointToList(pl,sw-w,0);
        addPointToList(pl,sw/4*3-hcw,sh/4-hch);
        addPointToList(pl,sw/4-hcw,sh/4*3-hch);
        addPointToList(pl,0-0,sh-h);

        return pl;
    }

    List<Point> t2HengGuanZi(){
        List<Point> pl=new ArrayList<>();
        int dx = sw/10;
        int dy;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 10; j++) {
                // Zigzag alternating y between qsh and 2*qsh; for sw=1080, x steps 0, 108, up to
                // 972, run twice for 20 points.
                dy=j%2==0?qsh:qsh*2;
                addPointToList(pl,j*dx,dy);
            }
        }
        return pl;
    }

    List<Point> t2HengTiaoZi(){
        List<Point> pl=new ArrayList<>();

        int dy = qsh;
        int dx = qsw;
        int x,y;
        // Centres the item in each quarter-screen cell; qsh=480 and h=100 give offsy=190.
        int offsx= (dx/2);
        int offsy=(dy-h)/2;
        for (int k = 0; k < 2; k++) {
            for (int i = 0; i < 4; i++) {
                // j is the inner loop and sets x, so each row is crossed before moving down; 4x4
                // cells twice give 32 points.
                for (int j = 0; j < 4; j++) {
                    x=j*dx +offsx-hcw;
                    y=i*dy +offsy;
                    addPointToList(pl,x,y);
                }
            }
        }
        return pl;
    }

    List<Point> t2Hook(){
        List<Point> pl=new ArrayList<>();
        // Three points forming a tick: left-middle, lower centre, then upper right.
        Point p1=genP(qsw,hsh);
        Point p2=genP(hsw,qsh*3);
        Point p3=genP(qsw*3,qsh);
        pl.add(p1);
        pl.add(p2);
        pl.add(p3);
        return pl;
    }

    List<Point> t2Rect(){
        List<Point> pl=new ArrayList<>();
        int w=PointHep.w;
        int h=PointHep.h;
        // sw/13 rounds down; sw=1080 gives dx=83, so 13*dx=1079 and the edges may stop slightly
        // short.
        int dy =PointHep. sh/13;
        int dx =PointHep. sw/13;

        // 左 上 右 下
        for (int i = 0; i < 13; i++) {
            pl.add(genP(0,i*dy));
        }
        for (int i = 0; i <13; i++) {
            pl.add(genP(i*dx,PointHep.sh-h));
        }
        for (int i = 0; i <13; i++) {
            pl.add(genP(PointHep.sw-w,PointHep.sh-(i+1)*dy));
        }
        for (int i = 0; i <13; i++) {
            pl.add(genP(PointHep.sw-(i+1)*dx,0));
        }


        for (int i = 0; i < 13; i++) {
            pl.add(genP(0,i*dy));
        }
        for (int i = 0; i <13; i++) {
            pl.add(genP(i*dx,PointHep.sh-h));
        }
        for (int i = 0; i <13; i++) {
            pl.add(genP(PointHep.sw-w,PointHep.sh-(i+1)*dy));
        }
        for (int i = 0; i <13; i++) {
            pl.add(genP(PointHep.sw-(i+1)*dx,0));
        }
        return pl;
    }

    List<Point> t2ShuGuanZi(){
        List<Point> pl=new ArrayList<>();
        // Local qsw shadows the field, adding half the item width; x alternates between it and
        // twice it as y steps down 9 tenths, twice.
        int qsw=PointHep.qsw+hcw;

        int dx = sw/10;
        int dy = sh/10;
        int x;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 9; j++) {
                x=j%2==0?qsw:qsw*2;
                addPointToList(pl,x,j*dy);
            }
        }

        return pl;
    }

    List<Point> t2ShuTiaoZi(){
        List<Point> pl=new ArrayList<>();

        int dy = qsh;
        int dx = qsw;
        int x, y;
        int offsx = dx/2;
        int offsy=(dy-h)/2;
        for (int k = 0; k < 2; k++) {
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    // Same grid as t2HengTiaoZi, but i sets x, so each column is walked top to
                    // bottom.
                    x=i*dx +offsx-hcw;
                    y=j*dy +offsy;
                    addPointToList(pl,x,y);
                }
            }
        }
        return pl;
    }

    public List<Point> t2WuJiaoXing(){
        List<Point> temp=new ArrayList<>();
        int dif = hsw<hsh?hsw:hsh;
        // Five vertices 72 degrees apart, visited by decreasing angle from the top; right-side
        // points move left by w and lower ones by h before the flip.
        Point p=getSP(dif,90,90);
        p.x-=hcw;
        Point p2=getSP(dif,18,18);
        p2.x-=w;
        Point p3=getSP(dif,-54,-54);
        p3.x-=w;
        p3.y-=h;
        Point p4= getSP(dif,234,234);
        p4.y-=h;
        Point p5= getSP(dif,162,162);

        addP2List(temp,p,p2,p3,p4,p5);
        // Shifts x right by dif and flips y: dif=540, hsh=960, h=100 puts the top vertex at y=320.
        temp=processPointCoordinate(temp,dif);
        List<Point> pl=new ArrayList<>();
        for (int i = 0; i < temp.size(); i++) {
            pl.add(temp.get(i));
        }
        return pl;
    }

    // todo 尽量改为函数
    List<Point> t2_H(){
        List<Point> pl=new ArrayList<>();

        // Left bar of 6 points starting at qsh, each step hsh/6; then a 4-point crossbar at
        // mid-height beginning smallW right of the bar; then the right bar at 3sw/4.
        int dy = hsh/6;
        for (int i = 0; i < 6; i++) {
            pl.add(genP(qsw-hcw,qsh+i*dy));
        }

        int dx=(hsw-AnimHep.smallW)/4;
        for (int i = 0; i < 4; i++) {
            pl.add(genP(qsw+i*dx-hcw+AnimHep.smallW,hsh-hch));
        }

        for (int i = 0; i < 6; i++) {
            pl.add(genP(hsw+qsw-hcw,qsh+i*dy));
        }
        return pl;
    }


    // 圆形 中心旋转  镜像
    List<Point> t2_circle2(){
        List<Point> pl=new ArrayList<>();
        Point p;
        // 36 points on radius qsh over one turn from 0 degrees, using the same mirrored transform
        // as t1CircleCounterclockwise, so rising angles run clockwise on screen.
        for (int i = 0; i <360; i+=10) {
            p=getSP(qsh,i,i);
            p=genP(hsw-p.x-hcw, hsh-p.y-hch);
            pl.add(p);
        }
        return pl;
    }




    // 生成的
    public List<List<Point>> t3Jump(int parag){//  最后一个是落到了下边
        List<List<Point>> paragList=new ArrayList<>();
        List<Point> pl;
        for (int i = 0; i < parag; i++) {
            pl=new ArrayList<>();
            // Each path has 10 pairs of points followed by a final point at y = sh - AnimHep.smallH,
            // giving 21 points.
            for (int k= 0; k < 10; k++) {
                // x is bounded by sw-smallW so the item's width fits, and this point sits at the
                // bottom line.
                pl.add(new Point(RandomUtil.getX(sw-AnimHep.smallW), sh- AnimHep.smallH));
                pl.add(genP(RandomUtil.getX(sw-AnimHep.smallW), RandomUtil.getY(sh)));
            }
            pl.add(new Point( RandomUtil.getX(sw-AnimHep.smallW),  sh-AnimHep.smallH));
            paragList.add(pl);
        }
        return paragList;
    }

    // 生成的
    List<List<Point>> t4Leaves(int parag){
        List<List<Point>> paragList=new ArrayList<>();
        List<Point> pl;
        int count=5;
        // Each path walks downward: y grows by a random step bounded by sh/5 five times, so it
        // stays near or below sh.
        int unitH = sh/count;
        int y;
        for (int i = 0; i < parag; i++) {
            pl=new ArrayList<>();
            y=0;
            for (int k= 0; k < count; k++) {
                // The y+= inside the argument updates y before genP uses it.
                pl.add(genP(RandomUtil.getX(sw), y+=RandomUtil.getY(unitH)));
            }
            // Sixth point lands within smallH of the bottom.
            pl.add(genP(RandomUtil.getX(sw), sh-RandomUtil.getY(AnimHep.smallH)));
            paragList.add(pl);
        }
        return paragList;
    }



    public List<Point> t5GunShot(int parag){
        List<Point> pl=new ArrayList<>();
        // dy centres a vertical span of 2*smallH+smallW on the screen middle.
        int dx=hsw-AnimHep.smallH-hch;
        int dy=hsh-(AnimHep.smallH*2+AnimHep.smallW)/2;
        // Three points across spaced smallH, two down the left column, then one offset right at
        // the second row.
        pl.add(genP(dx,dy));
        pl.add(genP(dx+AnimHep.smallH,dy));
        pl.add(genP(dx+AnimHep.smallH*2,dy));
        pl.add(genP(dx,dy+AnimHep.smallW));
        pl.add(genP(dx,dy+AnimHep.smallW+AnimHep.smallH));
        pl.add(genP(dx+AnimHep.smallH+hch,dy+AnimHep.smallW));
        return pl;
    }


    void addPointToList(List<Point> pl, int x,int y){
        pl.add(genP(x,y));
    }

    Point genP(int x,int y){
        return new Point(x,y);
    }

    // 生成函数
    Point getSP(int R,int i,int j){
        // Polar to Cartesian around the origin, with i for cos and j for sin (callers pass equal
        // angles); casts truncate toward zero, so R=480 at 60 degrees gives (240, 415).
        return new Point((int)(R *Math.cos(Math.toRadians(i))),(int)(R *Math.sin(Math.toRadians(j))));
    }


}
