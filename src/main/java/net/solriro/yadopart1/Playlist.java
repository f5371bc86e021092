/*
 * Holds one playlist entry as album and number strings, plus their joined string built once in the
 * constructor as a match key.
 */
package net.solriro.yadopart1;

public class Playlist {
    String alb, num, albnum;

    public Playlist(String alb, String num) {

        this.alb = alb;
        this.num = num;
        this.albnum = new String(alb+num);
    }


    //Getters
    public String getAlb() {
        return alb;
    }
    public String getNum() {
        return num;
    }
    public String getAlbnum() {
        return albnum;
    }

    //Setters
    public void setAlb(String alb) {
        this.alb = alb;
    }
    /**
     * Changing alb or num leaves albnum as it was.
     */
    public void setNum(String num) {
        this.num = num;
    }
    public void setAlbnum(String albnum) {
        this.albnum = albnum;
    }
}
