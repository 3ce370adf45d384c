package com.brilalor.live_activities;

public final class R {
    private R() {}
}
