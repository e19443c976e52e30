/*
 * Supplies the Kotlin platform-random wrapper with the calling thread's ThreadLocalRandom, fetched
 * anew on each getImpl call so each thread uses its own generator.
 */
package app.random;

import kotlin.random.AbstractPlatformRandom;

import app.util.StandardUtils;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends AbstractPlatformRandom {
   @Override
   public final Random getImpl() {
      ThreadLocalRandom random = ThreadLocalRandom.current();
      StandardUtils.checkNotNullParam(random, "current(...)");
      return random;
   }
}
