/*
 * Pipes a command to a su shell and returns what it printed, or null when su cannot start or exits
 * with a non-zero status. haveRoot sends only exit and checks for success.
 */
package com.gl.glscale.util;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class LinuxCmdUtil {

    /**
     * 是否能用 su 执行命令
     */
    public static boolean haveRoot() {
        return execRootCmd("exit\n") != null;
    }

    /**
     * 用 su 执行命令
     *
     * @return 命令的输出，无法执行时为 null
     */
    public static String execRootCmd(String cmd) {
        try {
            Process process = new ProcessBuilder("su").redirectErrorStream(true).start();
            // Closing stdin ends the shell's input, so the shell exits instead of waiting for more
            // commands.
            try (OutputStream os = process.getOutputStream()) {
                os.write(cmd.getBytes(StandardCharsets.UTF_8));
            }
            String result = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return process.waitFor() == 0 ? result : null;
        } catch (IOException | InterruptedException e) {
            return null;
        }
    }
}
