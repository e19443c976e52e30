package app.random;

import ah.RandomBase;

import app.util.StandardUtils;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Hands out the calling thread's ThreadLocalRandom, so threads never share one generator.
 */
public final class ThreadLocalRandomSource extends RandomBase {
   @Override
   public final Random getRandom() {
      ThreadLocalRandom random = ThreadLocalRandom.current();
      StandardUtils.checkNotNullParam(random, "current(...)");
      return random;
   }
}
