// Stand-in for the host game's full name of a person.
package com.fs.starfarer.api.characters;

public class FullName {

    public enum Gender {
        MALE,
        FEMALE
    }

    private final String first;
    private final String last;

    public FullName(String first, String last) {
        this.first = first;
        this.last = last;
    }

    public String getLast() {
        return last;
    }

    public String getFullName() {
        return last == null || last.isEmpty() ? first : first + " " + last;
    }
}
