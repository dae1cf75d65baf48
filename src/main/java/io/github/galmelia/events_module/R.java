package io.github.galmelia.events_module;

public final class R {
    private R() {
    }
}
