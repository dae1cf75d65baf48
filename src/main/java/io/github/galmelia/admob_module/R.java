package io.github.galmelia.admob_module;

public final class R {
    private R() {
    }
}
