/*
 * Shared confirm listener for three dialogs: a creator unfollow in CarCircleUsersActivity, a topic
 * entry in ReleaseActivity and a rename in LocalDialog. The owner and payload are stored as Object
 * and cast only in onClick, so their types depend on the action code.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users;

import com.tornerex.diantu.data.bean.response.ClubUserResponse;
import com.tornerex.diantu.ui.graffiti.release.ReleaseActivity;
import com.tornerex.diantu.ui.personal.gallery.LocalDialog;
import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

public final class UsersDialogListener implements HisignDialogAction.ActionListener {
    public final int action;

    /**
     * For action 0 this is the users activity; otherwise it is the dialog's EditTextDialogBuilder.
     */
    public final Object owner;
    /**
     * For 0 this is the creator's ClubUserResponse, for 1 the ReleaseActivity, and for any other
     * code the LocalDialog.
     */
    public final Object payload;

    public UsersDialogListener(Object obj, Object obj2, int i) {
        this.action = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(HisignDialog hisignDialog, int i) {
        switch (this.action) {
            case 0:
                // If owner or payload does not have the type this code expects, these casts throw
                // ClassCastException.
                CarCircleUsersActivity.onCreatorUnfollowConfirmed((CarCircleUsersActivity) this.owner, (ClubUserResponse) this.payload, hisignDialog, i);
                return;
            case 1:
                ReleaseActivity.onTopicDialogConfirm((HisignDialog.EditTextDialogBuilder) this.owner, (ReleaseActivity) this.payload, hisignDialog, i);
                return;
            default:
                // Any code other than 0 or 1 lands here.
                LocalDialog.onRenameConfirm((HisignDialog.EditTextDialogBuilder) this.owner, (LocalDialog) this.payload, hisignDialog, i);
                return;
        }
    }
}
