package login.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

/**
 * Watch the phone-number input:
 *
 * <li>Show/hide the clear button at the right side of the input field, according the wheater input blank;</li>
 * <li>Enable/disable login button according the phine number is valid or not;</li>
 */
class PhoneInputWatcher(
    val binding: PlPhoneInputBinding,
    val fragment: PlPhoneInputFrag
) : TextWatcher {
    
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    
    override fun afterTextChanged(editable: Editable?) {
        if (editable == null) {
            binding.ivClearInput.visibility = View.GONE
            binding.btnGetPhone.isEnabled = false
        } else {
            val num = editable.toString()
            if (num.isBlank()) {
                // The input-field has no content, hide the clear button and disable the login button.
                binding.ivClearInput.visibility = View.GONE
                binding.btnGetPhone.isEnabled = false
            } else {
                // Show clear button
                binding.ivClearInput.visibility = View.VISIBLE
                
                // Enable/disable the login button, and show error message for an invalid 11-digit number
                binding.btnGetPhone.isEnabled = PhoneValidator.isValidPhone(num)
                if (num.length == 11 && !PhoneValidator.isValidPhone(num))
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.str_pl_phone_err,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                
            }
        }
    }
}
