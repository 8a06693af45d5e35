/*
 * Classifies a contact string as phone, email, the QQ type or none by trying three patterns in a
 * fixed order.
 */
package app.collect;

import com.oplus.logkit.dependence.model.TaskForm;

import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;

public final class ContactTypeResolver {
    @NotNull
    public static final ContactTypeResolver INSTANCE = new ContactTypeResolver();

    public final int getContactType(@NotNull String contactNum) {
        Regex regex = new Regex("^1[3|4|5|7|8|9][0-9]{9}$");
        Regex regex2 = new Regex("^[A-Za-z0-9]+([-_\\.][A-Za-z0-9]+)*@([A-Za-z0-9\\-]+\\.)+[A-Za-z]{2,6}$");
        Regex regex3 = new Regex("^[1-9][0-9]{3}[0-9]*$");
        if (contactNum.length() > 0) {
            // Order matters: an 11-digit string starting with 13 also fits the third pattern, but
            // the phone check runs first and wins.
            return regex.matches(contactNum) ? TaskForm.ContactType.PHONE.getType() : regex2.matches(contactNum) ? TaskForm.ContactType.EMAIL.getType() : regex3.matches(contactNum) ? TaskForm.ContactType.QQ.getType() : TaskForm.ContactType.NONE.getType();
        }
        return TaskForm.ContactType.NONE.getType();
    }
}
