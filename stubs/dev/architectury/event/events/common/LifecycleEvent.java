// Stand-in for Architectury API's LifecycleEvent: the server-started event.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.server.MinecraftServer;

public interface LifecycleEvent {
    /**
     * Architectury also defines starting and stopping events.
     */
    Event<ServerState> SERVER_STARTED = EventFactory.createLoop();

    @FunctionalInterface
    interface ServerState {
        void stateChanged(MinecraftServer instance);
    }
}
