// Stand-in for the platform's app-release service (not served here): the version check.
package stubserver;

import com.google.gson.JsonObject;

public class AppApi {
    private final Store store;

    public AppApi(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        // VerupPresenter.getVersion: "0" -> 检查更新失败, else a bare domain.Version.
        router.on("api/android_identify.php", name -> Reply.text("0"), this::version);
    }

    /** The newest release of this app in versions.json (a "draft" is not released yet). */
    Reply version(Request r) {
        JsonObject latest = null;
        for (JsonObject v : store.where("versions", "app", "android_identify")) {
            if ("draft".equals(Json.str(v, "status"))) {
                continue;
            }
            if (latest == null || Json.num(v, "version_code", 0) > Json.num(latest, "version_code", 0)) {
                latest = v;
            }
        }
        if (latest == null) {
            return Reply.text("0");
        }
        return Reply.json(Json.pick(latest, "version_code", "version_name", "remark", "file_url", "forced_update"));
    }
}
