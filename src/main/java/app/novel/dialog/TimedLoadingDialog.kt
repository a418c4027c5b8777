/*
 * Shows a non-cancelable loading spinner with optional text that closes itself 30 seconds after
 * each onStart. The timeout Runnable is posted on the root view and removed on every start and
 * stop, so at most one timeout is pending. The spinner animation starts in onStart and stops on
 * stop or dismiss.
 */
package app.novel.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import com.solbeno.app.novel.common.ScreenWidthDialog
import app.novel.binding.LoadingDialogBinding

class TimedLoadingDialog(context: Context) : ScreenWidthDialog(context) {

    lateinit var binding: LoadingDialogBinding

    /**
     * Posted to the root view's handler, so it runs on the main thread.
     */
    val autoDismissTask = Runnable {
        dismiss()
    }

    /**
     * Null keeps the current text. The binding is assigned in init, so this may be called right
     * after construction.
     */
    fun setMessage(text: String?) {
        text?.let {
            binding.loadingText.text = it
        }
    }


    init {
        binding = LoadingDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.run {
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable())
            // 0 turns off the window's enter and exit animations.
            setWindowAnimations(0)
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        setOnDismissListener {
            binding.loading.stopAnimations()
        }
    }

    override fun onStart() {
        super.onStart()
        binding.loading.startAnimations()
        // The pending task is removed before posting again, so a second show restarts the
        // 30-second timer instead of queuing two dismissals.
        binding.root.removeCallbacks(autoDismissTask)
        binding.root.postDelayed(autoDismissTask, 30_000L)
    }

    override fun onStop() {
        super.onStop()
        binding.loading.stopAnimations()
        // Cancels the timeout so a dialog that is already hidden is not dismissed later.
        binding.root.removeCallbacks(autoDismissTask)
    }
}
