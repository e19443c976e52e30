/*
 * Base for processors that turn an image frame into a list of results or fail with
 * ProcessingException.
 */
package app.util2;

import java.util.List;

import base.Processor;

import app.imaging.ImageFrame;

import mlerror.ProcessingException;

public abstract class AbstractParser extends Processor {
   public AbstractParser(int mode) {
      super(mode);
   }

   public abstract List parse(ImageFrame frame) throws ProcessingException;
}
