/*
 * Prints Android layout XML to standard output for 50 horizontal rows of three image cells each,
 * numbering the row and image ids in sequence so that every ImageView gets its own id. It runs as
 * a plain Java program and uses no Android classes; its output is text for a layout resource.
 */
package net.solriro.ahajpart1;

public class GenerateXMLL {

    public static void main(String[] args) {
        int x = 10;
        int y = 25;
        int i = x + y;

        // rel holds the id number of the current row's first ImageView. Starting at -2 and adding
        // 3 before each row makes row 0 use 1, so rows take iv1–iv3, then iv4–iv6, and so on.
        int rel = -2;

        // Fifty rows of three cells give iv1 through iv150: in the last row, row 49, rel is -2 + 3
        // × 50 = 148, giving iv148, iv149 and iv150.
        for (int row = 0; row < 50; row++) {

            // Incrementing before printing is what moves the start from -2 to 1; doing it after
            // the println would give the first row iv-2 to iv0, which are not valid id names.
            rel += 3;

            // Rows get ids linear_layout_1 to linear_layout_50, since row runs from 0 to 49. The
            // three RelativeLayout children each carry layout_weight 1, so they split the row
            // width equally. Each one wraps an ImageView showing the vide drawable, with
            // adjustViewBounds so that its height follows the image. Only the ids differ from row
            // to row.
            System.out.println("<LinearLayout\n" +
                    "                android:id=\"@+id/linear_layout_" + (row + 1) + "\"\n" +
                    "                android:layout_width=\"match_parent\"\n" +
                    "                android:layout_height=\"wrap_content\"\n" +
                    "                android:layout_marginBottom=\"4dp\"\n" +
                    "                android:layout_marginTop=\"4dp\"\n" +
                    "                android:orientation=\"horizontal\">\n" +
                    "                <RelativeLayout\n" +
                    "                    android:layout_width=\"match_parent\"\n" +
                    "                    android:layout_height=\"wrap_content\"\n" +
                    "                    android:layout_marginLeft=\"2dp\"\n" +
                    "                    android:layout_marginRight=\"2dp\"\n" +
                    "                    android:layout_weight=\"1\">\n" +
                    "                    <ImageView\n" +
                    "                        android:id=\"@+id/iv" + rel + "\"\n" +
                    "                        android:layout_width=\"match_parent\"\n" +
                    "                        android:layout_height=\"wrap_content\"\n" +
                    "                        android:adjustViewBounds=\"true\"\n" +
                    "                        android:src=\"@drawable/vide\"\n" +
                    "                        android:indeterminate=\"false\" />\n" +
                    "                </RelativeLayout>\n" +
                    "                <RelativeLayout\n" +
                    "                    android:layout_width=\"match_parent\"\n" +
                    "                    android:layout_height=\"wrap_content\"\n" +
                    "                    android:layout_marginRight=\"2dp\"\n" +
                    "                    android:layout_marginLeft=\"2dp\"\n" +
                    "                    android:layout_weight=\"1\">\n" +
                    "                    <ImageView\n" +
                    "                        android:id=\"@+id/iv" + (rel + 1) + "\"\n" +
                    "                        android:layout_width=\"match_parent\"\n" +
                    "                        android:layout_height=\"wrap_content\"\n" +
                    "                        android:adjustViewBounds=\"true\"\n" +
                    "                        android:src=\"@drawable/vide\"\n" +
                    "                        android:indeterminate=\"false\" />\n" +
                    "                </RelativeLayout>\n" +
                    "                <RelativeLayout\n" +
                    "                    android:layout_width=\"match_parent\"\n" +
                    "                    android:layout_height=\"wrap_content\"\n" +
                    "                    android:layout_marginRight=\"2dp\"\n" +
                    "                    android:layout_marginLeft=\"2dp\"\n" +
                    "                    android:layout_weight=\"1\">\n" +
                    "                    <ImageView\n" +
                    "                        android:id=\"@+id/iv" + (rel + 2) + "\"\n" +
                    "                        android:layout_width=\"match_parent\"\n" +
                    "                        android:layout_height=\"wrap_content\"\n" +
                    "                        android:adjustViewBounds=\"true\"\n" +
                    "                        android:src=\"@drawable/vide\"\n" +
                    "                        android:indeterminate=\"false\" />\n" +
                    "                </RelativeLayout>\n" +
                    "            </LinearLayout>");
        }

    }
}
