/*
 * Each getRandom call fetches the current object from randomStorage. A null result fails
 * Preconditions.checkNotNull, and anything else is cast to Random, so the storage must hold one.
 */
package random;

import checks.Preconditions;

import concurrent.Storage;

import java.util.Random;

/* Hands out the Random kept in its storage. */
public final class StorageRandomProvider extends RandomProvider {

    public final Storage randomStorage;

    public StorageRandomProvider() {
        this.randomStorage = new Storage(9);
    }

    @Override
    public final Random getRandom() {
        Object something = this.randomStorage.get();
        Preconditions.checkNotNull(something, "implStorage.get()");
        return (Random) something;
    }

}
