// Stand-in for the host game's weighted random picker.
package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

/**
 * Picks items at random in proportion to their weights by walking a roll scaled to the total; an
 * empty picker gives null.
 */
public class WeightedRandomPicker<T> {

    private final List<T> items = new ArrayList<>();
    private final List<Float> weights = new ArrayList<>();
    private final Random random;

    public WeightedRandomPicker() {
        this(Misc.random);
    }

    public WeightedRandomPicker(Random random) {
        this.random = random == null ? Misc.random : random;
    }

    public void add(T item) {
        add(item, 1f);
    }

    public void add(T item, float weight) {
        items.add(item);
        weights.add(weight);
    }

    public void addAll(Collection<T> items) {
        for (T item : items) add(item);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public T pick() {
        if (items.isEmpty()) return null;
        float total = 0f;
        for (float w : weights) total += w;
        float roll = random.nextFloat() * total;
        for (int i = 0; i < items.size(); i++) {
            roll -= weights.get(i);
            if (roll < 0f) return items.get(i);
        }
        return items.get(items.size() - 1);
    }

    public T pickAndRemove() {
        T item = pick();
        if (item != null) {
            int i = items.indexOf(item);
            items.remove(i);
            weights.remove(i);
        }
        return item;
    }
}
