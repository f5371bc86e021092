/*
 * Prints Android layout XML for 114 horizontal rows to standard output, one block per loop pass.
 * Each row is a LinearLayout with weightSum 100 holding five children: a spacer, an ImageView
 * showing logo_play_song, a column with a TextView, an ImageView showing logo_supp_du_fav, and a
 * second spacer. Each row carries five ids, linear_all_ch, imageview_logo_play, linear_ch, text_ch
 * and supp_du_fav, each followed by the row number, so a view can be looked up by building its
 * name with that number.
 */
package net.solriro.yadopart1;

public class Test {
    /**
     * Runs as a plain Java program with no Android runtime, since it only builds strings;
     * arguments are ignored.
     */
    public static void main(String arg[])
    {

        // The bound 114 sets the row count; the suffix is i+1, so ids run from 1 to 114, for
        // example linear_all_ch1 for the first row and text_ch114 for the last.
        for(int i=0; i<114; i++)
        {
            // Widths of 0dp let the weights share the row: 5 + 8 + 74 + 8 + 5 = 100, matching
            // weightSum, so the text column takes 74 percent and each image 8 percent. The images
            // keep their aspect ratio through adjustViewBounds with wrap_content height, while the
            // spacers and text column use match_parent height and center_vertical gravity to line
            // up with them. Each block has no enclosing root, so the output goes inside a parent
            // layout, and the @+id form creates each id there.
            System.out.println("<LinearLayout\n" +
                    "                                        android:id=\"@+id/linear_all_ch" + (i+1) + "\"\n" +
                    "                                        android:layout_width=\"match_parent\"\n" +
                    "                                        android:layout_height=\"wrap_content\"\n" +
                    "                                        android:weightSum=\"100\"\n" +
                    "                                        android:orientation=\"horizontal\">\n" +
                    "                                        <LinearLayout\n" +
                    "                                            android:layout_width=\"0dp\"\n" +
                    "                                            android:layout_height=\"match_parent\"\n" +
                    "                                            android:orientation=\"vertical\"\n" +
                    "                                            android:gravity=\"center_vertical\"\n" +
                    "                                            android:layout_weight=\"5\">\n" +
                    "                                        </LinearLayout>\n" +
                    "                                        <LinearLayout\n" +
                    "                                            android:layout_width=\"0dp\"\n" +
                    "                                            android:layout_height=\"wrap_content\"\n" +
                    "                                            android:orientation=\"vertical\"\n" +
                    "                                            android:layout_weight=\"8\">\n" +
                    "                                            <ImageView\n" +
                    "                                                android:id=\"@+id/imageview_logo_play" + (i+1) + "\"\n" +
                    "                                                android:layout_width=\"match_parent\"\n" +
                    "                                                android:layout_height=\"wrap_content\"\n" +
                    "                                                android:adjustViewBounds=\"true\"\n" +
                    "                                                android:src=\"@drawable/logo_play_song\"/>\n" +
                    "                                        </LinearLayout>\n" +
                    "                                        <LinearLayout\n" +
                    "                                            android:id=\"@+id/linear_ch" + (i+1) + "\"\n" +
                    "                                            android:layout_width=\"0dp\"\n" +
                    "                                            android:layout_height=\"match_parent\"\n" +
                    "                                            android:orientation=\"vertical\"\n" +
                    "                                            android:gravity=\"center_vertical\"\n" +
                    "                                            android:layout_weight=\"74\">\n" +
                    "                                            <TextView\n" +
                    "                                                android:id=\"@+id/text_ch" + (i+1) + "\"\n" +
                    "                                                android:gravity=\"center\"\n" +
                    "                                                android:layout_width=\"match_parent\"\n" +
                    "                                                android:layout_height=\"wrap_content\" />\n" +
                    "                                        </LinearLayout>\n" +
                    "                                        <LinearLayout\n" +
                    "                                            android:layout_width=\"0dp\"\n" +
                    "                                            android:layout_height=\"wrap_content\"\n" +
                    "                                            android:orientation=\"vertical\"\n" +
                    "                                            android:layout_weight=\"8\">\n" +
                    "                                            <ImageView\n" +
                    "                                                android:id=\"@+id/supp_du_fav" + (i+1) + "\"\n" +
                    "                                                android:layout_width=\"match_parent\"\n" +
                    "                                                android:layout_height=\"wrap_content\"\n" +
                    "                                                android:adjustViewBounds=\"true\"\n" +
                    "                                                android:src=\"@drawable/logo_supp_du_fav\"/>\n" +
                    "                                        </LinearLayout>\n" +
                    "                                        <LinearLayout\n" +
                    "                                            android:layout_width=\"0dp\"\n" +
                    "                                            android:layout_height=\"match_parent\"\n" +
                    "                                            android:orientation=\"vertical\"\n" +
                    "                                            android:gravity=\"center_vertical\"\n" +
                    "                                            android:layout_weight=\"5\"></LinearLayout>\n" +
                    "                                    </LinearLayout>");

        }

    }
}
