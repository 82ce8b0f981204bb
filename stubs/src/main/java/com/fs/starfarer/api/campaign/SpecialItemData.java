// Stand-in for the host game's special item data: an item type id and its data (a ship, weapon, industry or hull mod id).
package com.fs.starfarer.api.campaign;

import java.util.Objects;

public class SpecialItemData {

    private final String id;
    private final String data;

    public SpecialItemData(String id, String data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SpecialItemData other && Objects.equals(id, other.id) && Objects.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, data);
    }
}
