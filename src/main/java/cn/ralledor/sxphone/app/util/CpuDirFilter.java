/*
 * Accepts only names made of cpu plus exactly one digit, such as cpu0 to cpu9. Names such as cpu10
 * or cpufreq are rejected.
 */
package cn.ralledor.sxphone.app.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

class CpuDirFilter implements FilenameFilter {

    public CpuDirFilter() {
    }

    @Override
    public boolean accept(File dir, String filename) {
        if(Pattern.matches("cpu[0-9]", filename)) {
			return true;
		}
        return false;
    }
}
