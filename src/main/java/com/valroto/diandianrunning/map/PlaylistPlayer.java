/*
 * Builds an ordered list of raw resource ids for one prompt in the constructor, then plays them
 * one at a time. add looks up each clip by name and drops names with no resource, so a missing
 * clip shortens the prompt instead of failing. play starts again from the first clip; playNext
 * creates a player for the next id and skips ids it cannot create, and onCompletion releases the
 * finished player and moves on, so only one clip sounds at a time.
 */
package com.valroto.diandianrunning.map;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Speaks one voice prompt as a row of sound clips from res/raw, named voice_clip ("female_start").
 * Events: start, pause, continue, loseGPS, moving (gongli km, yongshi ms, pace peisu_fen'
 * peisu_miao") and end (coins). Numbers are read out in Chinese from the digit and unit clips.
 */
public class PlaylistPlayer implements MediaPlayer.OnCompletionListener {
    /**
     * The index is the power of ten of a digit's position; its length of 4 caps the spoken form at
     * four digits.
     */
    private static final String[] UNITS = { "", "ten", "hundred", "thousand" };

    private final Context context;
    private final String voice;
    private final List<Integer> clips = new ArrayList<Integer>();
    /**
     * Index of the next clip, shared by play, playNext and onCompletion.
     */
    private int next = 0;

    public PlaylistPlayer(Context context, String voice, String event, Map data) {
        this.context = context;
        this.voice = voice;
        if ("loseGPS".equals(event)) {
            add("lose_gps");
        } else if ("moving".equals(event)) {
            add("moving");
            addNumber(data.get("gongli"));
            add("km");
            // yongshi is in milliseconds: 3725000 gives 3725 s, spoken as 1 hour, 2 minutes, 5
            // seconds. Hours are left out below 3600 s, but minutes and seconds are always spoken,
            // even when 0.
            long seconds = Long.parseLong(String.valueOf(data.get("yongshi"))) / 1000;
            add("time");
            if (seconds >= 3600) {
                addNumber(seconds / 3600);
                add("hour");
            }
            addNumber(seconds % 3600 / 60);
            add("minute");
            addNumber(seconds % 60);
            add("second");
            add("pace");
            addNumber(data.get("peisu_fen"));
            add("minute");
            addNumber(data.get("peisu_miao"));
            add("second");
        } else {
            // Any other event plays the clip named after the event; only end also reads coins, and
            // only when data holds them.
            add(event);
            if ("end".equals(event) && data != null && data.get("coins") != null) {
                add("coins");
                addNumber(data.get("coins"));
            }
        }
    }

    private void add(String clip) {
        int id = context.getResources().getIdentifier(voice + "_" + clip, "raw",
                context.getPackageName());
        // getIdentifier returns 0 when no raw resource has that name.
        if (id != 0) {
            clips.add(id);
        }
    }

    /** 0 to 9999 as spoken, e.g. 15 as "ten five" and 105 as "one hundred zero five". */
    private void addNumber(Object value) {
        long n = Long.parseLong(String.valueOf(value).trim());
        String digits = String.valueOf(n);
        // One digit, or more than four, is read digit by digit: 12345 gives five digit clips.
        if (n < 10 || digits.length() > UNITS.length) {
            for (char c : digits.toCharArray()) {
                add(String.valueOf(c));
            }
            return;
        }
        // zero remembers skipped zeros, so a single "0" clip comes before the next nonzero digit
        // and trailing zeros are silent: 1005 reads 1 thousand 0 5, and 1000 reads 1 thousand.
        boolean zero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                add("0");
                zero = false;
            }
            // A 1 is silent only when it leads in the tens place: 115 still reads 1 hundred 1 ten
            // 5.
            if (!(d == 1 && unit == 1 && i == 0)) {
                add(String.valueOf(d));
            }
            if (unit > 0) {
                add(UNITS[unit]);
            }
        }
    }

    public void play() {
        next = 0;
        playNext();
    }

    private void playNext() {
        while (next < clips.size()) {
            // next is advanced before create, so a clip that fails to load is skipped; when the
            // list runs out nothing more plays.
            MediaPlayer player = MediaPlayer.create(context, clips.get(next++));
            if (player != null) {
                player.setOnCompletionListener(this);
                player.start();
                return;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
        playNext();
    }
}
