// Stand-in for the host game's label API: a paragraph a tooltip or text panel made (the mod calls no member of it).
package com.fs.starfarer.api.ui;

public interface LabelAPI {
}
