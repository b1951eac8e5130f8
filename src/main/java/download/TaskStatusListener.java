/*
 * Maps the end-of-task cause onto abstract hooks. COMPLETED calls onCompleted and CANCELED calls
 * onCanceled. ERROR and PRE_ALLOCATE_FAILED both call onError, while FILE_BUSY and SAME_TASK_BUSY
 * both call onBusy. The start callback l always calls onStarted.
 */
package download;

/**
 * 状态主要监听
 */
public abstract class TaskStatusListener extends BaseDownloadListener {

   @Override
   public void a(c8.d_2 task, e8.a_2 cause, Exception realCause, o8.a_2.b_2 model) {
      switch (cause) {
         case COMPLETED:
            this.onCompleted(task);
            break;
         case CANCELED:
            this.onCanceled(task);
            break;
         case ERROR:
         case PRE_ALLOCATE_FAILED:
            this.onError(task, realCause);
            break;
         case FILE_BUSY:
         case SAME_TASK_BUSY:
            this.onBusy(task);
            break;
         default:
            // Any other cause reaches this branch, which calls none of the abstract hooks.
            g8.c_2.x("DownloadListener3", "Don't support " + cause);
      }
   }

   @Override
   public final void l(c8.d_2 task, o8.a_2.b_2 model) {
      this.onStarted(task);
   }

   protected abstract void onBusy(c8.d_2 task);

   protected abstract void onCanceled(c8.d_2 task);

   protected abstract void onCompleted(c8.d_2 task);

   protected abstract void onError(c8.d_2 task, Exception realCause);

   protected abstract void onStarted(c8.d_2 task);
}
