// Stand-in for the AMap SDK's OfflineMapManager: a fixed province/city list whose packages "download" in steps on the main looper into small local files; nothing is fetched.
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapsInitializer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

public class OfflineMapManager {
    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String downloadName);
    }

    static final int LOADING = 0;
    static final int UNZIP = 1;
    static final int SUCCESS = 4;
    static final int STEP_PERCENT = 10;
    static final long STEP_MS = 300;

    private static final String[][] PROVINCES = {
            {"北京市", "北京市:52000000"},
            {"上海市", "上海市:45000000"},
            {"天津市", "天津市:30000000"},
            {"重庆市", "重庆市:33000000"},
            {"广东省", "广州市:38000000", "深圳市:32000000", "珠海市:12000000"},
            {"浙江省", "杭州市:29000000", "宁波市:20000000"}};

    private final File dir;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OfflineMapDownloadListener listener;

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        File root = MapsInitializer.sdcardDir != null ? new File(MapsInitializer.sdcardDir) : context.getFilesDir();
        this.dir = new File(root, "amap/offline");
        this.listener = listener;
    }

    public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
        ArrayList<OfflineMapProvince> provinces = new ArrayList<>();
        for (String[] row : PROVINCES) {
            ArrayList<OfflineMapCity> cities = new ArrayList<>();
            for (String city : Arrays.copyOfRange(row, 1, row.length)) {
                String[] nameSize = city.split(":");
                OfflineMapCity c = new OfflineMapCity(nameSize[0], Long.parseLong(nameSize[1]));
                c.completeCode = code(read(cityKey(c.getCity())));
                cities.add(c);
            }
            OfflineMapProvince province = new OfflineMapProvince(row[0], cities);
            province.completeCode = code(read(provinceKey(row[0])));
            provinces.add(province);
        }
        return provinces;
    }

    public ArrayList<OfflineMapProvince> getDownloadOfflineMapProvinceList() {
        return provinces(true);
    }

    public ArrayList<OfflineMapProvince> getDownloadingProvinceList() {
        return provinces(false);
    }

    public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        return cities(true);
    }

    public ArrayList<OfflineMapCity> getDownloadingCityList() {
        return cities(false);
    }

    public void downloadByCityName(String name) throws AMapException {
        if (findCity(name) == null) {
            throw new AMapException("no offline map for city " + name);
        }
        start(cityKey(name), name);
    }

    public void downloadByProvinceName(String name) throws AMapException {
        if (findProvince(name) == null) {
            throw new AMapException("no offline map for province " + name);
        }
        start(provinceKey(name), name);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public void remove(String name) {
        new File(dir, cityKey(name)).delete();
        new File(dir, provinceKey(name)).delete();
    }

    private void start(String key, String name) {
        int[] state = read(key);
        if (state == null) {
            write(key, 0, LOADING);
            step(key, name);
        }
    }

    private void step(String key, String name) {
        handler.postDelayed(() -> {
            int[] state = read(key);
            if (state == null || state[1] != LOADING) {
                return;
            }
            // Progress here is made up and ignores the package size: every 300 ms adds 10 percent,
            // so a package reports LOADING at 10 through 90, then UNZIP and SUCCESS back to back
            // at 100, about 3 s after it starts. The SDK's progress follows the real download and
            // unzip.
            int code = Math.min(100, state[0] + STEP_PERCENT);
            if (code < 100) {
                write(key, code, LOADING);
                report(LOADING, code, name);
                step(key, name);
            } else {
                write(key, 100, UNZIP);
                report(UNZIP, 100, name);
                write(key, 100, SUCCESS);
                report(SUCCESS, 100, name);
            }
        }, STEP_MS);
    }

    private void report(int status, int code, String name) {
        if (listener != null) {
            listener.onDownload(status, code, name);
        }
    }

    private ArrayList<OfflineMapProvince> provinces(boolean done) {
        ArrayList<OfflineMapProvince> found = new ArrayList<>();
        for (OfflineMapProvince province : getOfflineMapProvinceList()) {
            int[] state = read(provinceKey(province.getProvinceName()));
            if (state != null && (state[1] == SUCCESS) == done) {
                found.add(province);
            }
        }
        return found;
    }

    private ArrayList<OfflineMapCity> cities(boolean done) {
        ArrayList<OfflineMapCity> found = new ArrayList<>();
        for (OfflineMapProvince province : getOfflineMapProvinceList()) {
            for (OfflineMapCity city : province.getCityList()) {
                int[] state = read(cityKey(city.getCity()));
                if (state != null && (state[1] == SUCCESS) == done) {
                    found.add(city);
                }
            }
        }
        return found;
    }

    private OfflineMapCity findCity(String name) {
        for (OfflineMapProvince province : getOfflineMapProvinceList()) {
            for (OfflineMapCity city : province.getCityList()) {
                if (city.getCity().equals(name)) {
                    return city;
                }
            }
        }
        return null;
    }

    private OfflineMapProvince findProvince(String name) {
        for (OfflineMapProvince province : getOfflineMapProvinceList()) {
            if (province.getProvinceName().equals(name)) {
                return province;
            }
        }
        return null;
    }

    private static String cityKey(String name) {
        return "c_" + name;
    }

    private static String provinceKey(String name) {
        return "p_" + name;
    }

    private static int code(int[] state) {
        return state == null ? 0 : state[0];
    }

    private int[] read(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            String[] state = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    .trim().split(" ");
            return new int[] {Integer.parseInt(state[0]), Integer.parseInt(state[1])};
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void write(String key, int code, int status) {
        dir.mkdirs();
        try {
            // replaced whole, so that a reader on another thread never sees a half-written state
            Path temp = Files.write(Files.createTempFile(dir.getParentFile().toPath(), key, null),
                    (code + " " + status).getBytes(StandardCharsets.UTF_8));
            Files.move(temp, new File(dir, key).toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
