/*
 * Continuation that ignores the finished task and returns null; NO_OP is a shared instance.
 */
package app.location.service;

import app.tasks.TaskContinuation;
import app.tasks.TaskHandle;

public final class NoOpCallback implements TaskContinuation {
   public static final NoOpCallback NO_OP = new NoOpCallback();

   @Override
   public final Object then(TaskHandle task) {
      return null;
   }
}
