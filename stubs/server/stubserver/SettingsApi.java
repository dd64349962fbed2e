// Stand-in for the platform's app-download host (not served here): the release packages the update check points at.
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Tables used: versions (file_url of each release, drafts included: their package is uploaded
 * before they are released).
 */
public class SettingsApi {
    private final Store store;

    public SettingsApi(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        // UpdateService and the AppUpdate download (VerupModel): the apk of a release.
        for (JsonObject v : store.all("versions")) {
            String path = Json.str(v, "file_url").replaceFirst("^https?://[^/]+/", "");
            if (!path.isEmpty()) {
                router.on(path, r -> Reply.bytes("application/vnd.android.package-archive", apk(v)));
            }
        }
    }

    /** A package of about 300 KB naming the release (its content is not installed here). */
    static byte[] apk(JsonObject version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nPackage: com.ixrorio.xuedao.identify\nVersion-Code: "
                    + Json.str(version, "version_code") + "\nVersion-Name: " + Json.str(version, "version_name") + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            ZipEntry dex = new ZipEntry("classes.dex");
            dex.setMethod(ZipEntry.STORED);
            // The classes.dex entry is 300 KB of random bytes seeded by version_code, so each
            // download of a release is the same valid zip, but unlike a real release package it
            // holds no code that can run.
            byte[] body = new byte[300 * 1024];
            new Random(Json.num(version, "version_code", 0)).nextBytes(body);
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(body);
            dex.setSize(body.length);
            dex.setCrc(crc.getValue());
            zip.putNextEntry(dex);
            zip.write(body);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
