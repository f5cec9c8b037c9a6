// Stand-in for the Baidu map SDK's MKOfflineMap: a fixed city list whose packages "download" in steps on the main looper into small local files; nothing is fetched.
package com.baidu.mapapi.map.offline;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MKOfflineMap {
    static final int STEP_PERCENT = 10;
    static final long STEP_MS = 300;

    private static final ArrayList<MKOLSearchRecord> CITIES = new ArrayList<>(Arrays.asList(
            city(1, "北京市", 48_000_000),
            city(2, "上海市", 41_000_000),
            province(3, "广东省", city(31, "广州市", 35_000_000), city(32, "深圳市", 30_000_000)),
            province(4, "浙江省", city(41, "杭州市", 28_000_000), city(42, "宁波市", 19_000_000))));
    private static final List<MKOfflineMap> OPEN = new CopyOnWriteArrayList<>();

    private MKOfflineMapListener listener;

    private static MKOLSearchRecord city(int id, String name, int size) {
        return new MKOLSearchRecord(id, name, size, null);
    }

    private static MKOLSearchRecord province(int id, String name, MKOLSearchRecord... cities) {
        int size = 0;
        for (MKOLSearchRecord city : cities) {
            size += city.size;
        }
        return new MKOLSearchRecord(id, name, size, new ArrayList<>(Arrays.asList(cities)));
    }

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        OPEN.add(this);
        return true;
    }

    public void destroy() {
        OPEN.remove(this);
        listener = null;
    }

    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        return new ArrayList<>(CITIES);
    }

    public ArrayList<MKOLSearchRecord> searchCity(String name) {
        ArrayList<MKOLSearchRecord> found = new ArrayList<>();
        for (MKOLSearchRecord record : allCities()) {
            if (record.cityName.contains(name)) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * The first start writes 0 to the city's file and schedules the ticks. A city that already has
     * a file, whether finished or not, is left as it is and still gives true, whereas the SDK
     * takes its progress from a real download.
     */
    public boolean start(int cityID) {
        if (find(cityID) == null) {
            return false;
        }
        if (getUpdateInfo(cityID) == null) {
            write(cityID, 0);
            step(cityID);
        }
        return true;
    }

    public boolean remove(int cityID) {
        return file(cityID).delete();
    }

    public MKOLUpdateElement getUpdateInfo(int cityID) {
        MKOLSearchRecord city = find(cityID);
        File file = file(cityID);
        if (city == null || !file.exists()) {
            return null;
        }
        try {
            String ratio = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            return new MKOLUpdateElement(city, Integer.parseInt(ratio));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        ArrayList<MKOLUpdateElement> elements = new ArrayList<>();
        for (MKOLSearchRecord city : allCities()) {
            MKOLUpdateElement element = getUpdateInfo(city.cityID);
            if (element != null) {
                elements.add(element);
            }
        }
        return elements;
    }

    /**
     * Each tick adds 10 percent and caps at 100, so a package goes from 0 to 100 in ten ticks,
     * about 3 s. Deleting the file through remove stops the ticks, because the next tick reads
     * null.
     */
    private void step(int cityID) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            MKOLUpdateElement element = getUpdateInfo(cityID);
            if (element == null) {
                return;
            }
            int ratio = Math.min(100, element.ratio + STEP_PERCENT);
            write(cityID, ratio);
            notifyOpen(cityID);
            if (ratio < 100) {
                step(cityID);
            }
        }, STEP_MS);
    }

    private static void notifyOpen(int cityID) {
        for (MKOfflineMap map : OPEN) {
            if (map.listener != null) {
                map.listener.onGetOfflineMapState(0, cityID); // 0: a download's progress
            }
        }
    }

    private static List<MKOLSearchRecord> allCities() {
        List<MKOLSearchRecord> all = new ArrayList<>();
        for (MKOLSearchRecord record : CITIES) {
            all.add(record);
            if (record.childCities != null) {
                all.addAll(record.childCities);
            }
        }
        return all;
    }

    private static MKOLSearchRecord find(int cityID) {
        for (MKOLSearchRecord record : allCities()) {
            if (record.cityID == cityID) {
                return record;
            }
        }
        return null;
    }

    private static File file(int cityID) {
        return new File(Environment.getExternalStorageDirectory(), "BaiduMapSDK/vmp/" + cityID + ".dat");
    }

    private static void write(int cityID, int ratio) {
        File file = file(cityID);
        file.getParentFile().mkdirs();
        try {
            // replaced whole, so that a reader on another thread never sees a half-written state
            Path temp = Files.write(Files.createTempFile(file.getParentFile().toPath(), null, null),
                    String.valueOf(ratio).getBytes(StandardCharsets.UTF_8));
            Files.move(temp, file.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
