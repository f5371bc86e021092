/*
 * Holds one playlist entry as album text, number text and their join albnum. Only the constructor
 * builds albnum: album A with number 3 gives A3, and the later setters never update it.
 */
package net.solriro.ahajpart1;

public class Playlist {
    String alb;
    String num;
    String albnum;

    public Playlist(String alb, String num) {
        this.alb = alb;
        this.num = num;
        this.albnum = new String(alb+num);
    }

    public String getAlb() {
        return alb;
    }

    public String getNum() {
        return num;
    }

    public String getAlbnum() {
        return albnum;
    }

    public void setAlb(String alb) {
        this.alb = alb;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setAlbnum(String albnum) {
        this.albnum = albnum;
    }
}
