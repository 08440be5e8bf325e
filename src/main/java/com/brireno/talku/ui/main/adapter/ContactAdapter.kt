/*
 * Binds each ContactEntity into a contact list row and runs the invite flow for contacts with no
 * linked user. A row with a user hides the action button, a positive inviteFlag shows it disabled
 * as already invited, and otherwise a tap calls UserRepository.invite with item.m on the IO
 * dispatcher. The result is handled on the main dispatcher. Success hides the button and opens a
 * TipDialog that can start an SMS, while failure shows a toast and may restart the app.
 */
package com.brireno.talku.ui.main.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brireno.talku.R
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.data.model.entity.ContactEntity
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.databinding.ContactEntityItemBinding
import com.brireno.talku.network.ResponseErrorCode
import com.brireno.talku.ui.base.recyclerview.BaseViewBindingQuickAdapter
import com.brireno.talku.ui.widget.TipDialog
import com.brireno.talku.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactAdapter : BaseViewBindingQuickAdapter<ContactEntity, ContactEntityItemBinding>() {

    override fun bindItem(binding: ContactEntityItemBinding, position: Int, item: ContactEntity) {
        // The title is the first character of n; first() throws NoSuchElementException on an empty
        // n, so n must be non-empty.
        binding.tvTitle.text = item.n.first().toString()
        binding.nameText.text = item.n
        // Fills the phone_friend_label format with the contact's friendCount and the app name.
        binding.contentText.text = context!!.getString(R.string.phone_friend_label, item.friendCount, context!!.getString(R.string.app_name))
        if (item.user != null) {
            binding.actionText.visibility = View.GONE
        } else {
            binding.actionText.visibility = View.VISIBLE
            // Any inviteFlag above zero counts as invited; zero or negative keeps the button
            // tappable.
            if (item.inviteFlag > 0) {
                binding.actionText.isEnabled = false
                binding.actionText.text = context!!.getString(R.string.already_invited)
                // Clearing all four compound drawables drops the button's icon so only the text
                // remains.
                binding.actionText.setCompoundDrawables(null, null, null, null)
            } else {
                binding.actionText.isEnabled = true
                binding.actionText.setOnClickListener {
                    GlobalScope.launch(Dispatchers.IO) {
                        val repository = UserRepository.instance
                        val rsp = repository.invite(item.m)
                        // Only result 0 counts as success; every other value goes to the error
                        // branch.
                        if(rsp.result == 0) {
                            // View and dialog changes must run on the main thread, so this
                            // switches back from the IO dispatcher.
                            withContext(Dispatchers.Main) {
                                binding.actionText.text = context!!.getString(R.string.already_invited)
                                binding.actionText.setCompoundDrawables(null, null, null, null)
                                binding.actionText.visibility = View.GONE
                                TipDialog(context!!).apply {
                                    this.setButtonText(this@ContactAdapter.context!!.getString(R.string.called))
                                    this.setTitle(this@ContactAdapter.context!!.getString(R.string.phone_invite_usage))
                                    this.setActionListener(object : TipDialog.ActionListener {
                                        override fun onConfirm() {
                                            this@apply.dismiss()
                                        }

                                        // The cancel action opens the SMS app with ACTION_SENDTO
                                        // to an smsto: URI for item.m, prefilled through sms_body
                                        // with inviteSms from the common app tools.
                                        override fun onCancel() {
                                            val tool = BasicDataManager.getCommonAppTools(this@ContactAdapter.context!!)
                                            val smsIntent = Intent(Intent.ACTION_SENDTO)
                                            smsIntent.data = Uri.parse("smsto:${item.m}")
                                            smsIntent.putExtra("sms_body", tool.inviteSms)
                                            this@ContactAdapter.context!!.startActivity(smsIntent)

                                            this@apply.dismiss()
                                        }

                                    })
                                }.show()
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                // The token-invalid and blocked codes both restart the app; the
                                // toast below still shows for them and for any other code.
                                if(rsp.result == ResponseErrorCode.TOKEN_INVALID.code) {
                                    TalkUApplication.getAppConfig().restartToStart()
                                } else if(rsp.result == ResponseErrorCode.BLOCKED.code) {
                                    TalkUApplication.getAppConfig().restartToStart()
                                }
                                ToastUtil.show(context!!, context?.getString(R.string.inner_error, rsp.message) ?: rsp.message)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ContactEntityItemBinding {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return ContactEntityItemBinding.inflate(inflater, parent, false)
    }

}
