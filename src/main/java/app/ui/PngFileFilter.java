/*
 * Accepts file names ending in .png in any letter case, for example a.PNG; the directory argument
 * is ignored.
 */
package app.ui;

import java.io.File;
import java.io.FilenameFilter;

public final class PngFileFilter implements FilenameFilter {

    public static final PngFileFilter INSTANCE = new PngFileFilter();

    @Override
    public final boolean accept(File dir, String name) {
        return name.toLowerCase().endsWith(".png");
    }
}
