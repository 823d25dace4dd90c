package com.rallatro.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * One player's homes by name, in the order they were set. HomeDataManager writes it as JSON, so
 * this map is what the player's file holds.
 */
public class PlayerHomeData {

    /**
     * Insertion order is what /homes and the JSON show; overwriting a name keeps its place.
     */
    private final Map<String, HomePosition> homes = new LinkedHashMap<>();

    public boolean hasHome(String name) {
        return homes.containsKey(name);
    }

    public int getHomeCount() {
        return homes.size();
    }

    /** Setting an existing name overwrites that home. */
    public void setHome(String name, HomePosition pos) {
        homes.put(name, pos);
    }

    /** Returns null when the player has no home of that name. */
    public HomePosition getHome(String name) {
        return homes.get(name);
    }

    public Set<String> getHomeNames() {
        // A live view of the map, not a copy: removing a name through it removes that home.
        return homes.keySet();
    }

    /** True only when a home of that name was there and is now removed. */
    public boolean removeHome(String name) {
        return homes.remove(name) != null;
    }
}
