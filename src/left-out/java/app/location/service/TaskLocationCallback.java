/*
 * Continuation that copies a finished task's outcome into a TaskSource: on success the result,
 * cast to Location, and on failure the exception.
 */
package app.location.service;

import android.location.Location;

import app.tasks.TaskContinuation;
import app.tasks.TaskHandle;
import app.tasks.TaskSource;
import app.util.ViewExtensions;

public final class TaskLocationCallback implements TaskContinuation {
   public final TaskSource taskSource;

   public TaskLocationCallback(TaskSource taskSource) {
      this.taskSource = taskSource;
   }

   @Override
   public final Object then(TaskHandle task) {
      TaskSource source = this.taskSource;
      if (task.isSuccessful()) {
         source.setResult((Location)task.getResult());
      } else {
         Exception exception = task.getException();
         // A failed task must carry an exception; requireNotNull stops a null from reaching
         // setException.
         ViewExtensions.requireNotNull(exception);
         source.setException(exception);
      }

      return null;
   }
}
