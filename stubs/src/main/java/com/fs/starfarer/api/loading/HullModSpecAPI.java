package com.fs.starfarer.api.loading;

public interface HullModSpecAPI {
}
