// Stand-in for the LeanCloud SDK: a file of the in-process store; saving writes the bytes to a temporary
// file, whose file: URL is the file's URL.
package com.avos.avoscloud;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

public class AVFile {
    private final String name;
    private final byte[] bytes;
    private String url;

    public AVFile(String name, byte[] data) {
        this.name = name;
        this.bytes = data;
    }

    /**
     * LeanCloud uploads the bytes to its file store; this stub writes them locally.
     */
    public void saveInBackground(final SaveCallback callback) {
        AVException error = null;
        try {
            File dir = Files.createTempDirectory("leancloud-file").toFile();
            File file = new File(dir, UUID.randomUUID() + "-" + name);
            Files.write(file.toPath(), bytes);
            url = file.toURI().toString();
        } catch (IOException e) {
            error = new AVException(1, "文件保存失败");
        }
        final AVException e = error;
        AVOSCloud.post(new Runnable() {
            public void run() {
                callback.done(e);
            }
        });
    }

    public String getUrl() {
        return url;
    }
}
