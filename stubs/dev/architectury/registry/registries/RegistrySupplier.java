// Stand-in for Architectury API's RegistrySupplier: a registry entry, available once registered.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

public interface RegistrySupplier<T> extends Supplier<T> {
}
