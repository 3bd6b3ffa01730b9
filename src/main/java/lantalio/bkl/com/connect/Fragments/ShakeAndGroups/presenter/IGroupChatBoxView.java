/*
 * Receives, from GroupChatService, the group's chat id and every full reload of its messages.
 */
package lantalio.bkl.com.connect.Fragments.ShakeAndGroups.presenter;

import lantalio.bkl.com.connect.Model.Chat;

import java.util.List;

public interface IGroupChatBoxView {

    void getGroupChatId(String chatId);

    void refreshChatList(List<Chat> chatList);
}
