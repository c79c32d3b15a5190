/*
 * Checks two things. Config was filled when the Application started, and a user login makes the
 * chat singleton log in with that user's id and chat password.
 */
package com.zw.zuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lf.tools.comm.CommunicationCenter;
import com.zw.zuji.user.User;
import com.zw.zuji.user.UserManager;

import org.junit.Test;

/** The Application's set-up, and chat login after the auto-login broadcast. */
public class StartTest extends AppTest {
	@Test
	public void autoLoginLogsIntoChatWithTheUsersIdAndPassword() throws Exception {
		assertNotNull(Config.mServerUrl);// Config was loaded by MyApplication
		UserManager.getInstance(app).login();
		User user = UserManager.getInstance(app).getUser();
		CommunicationCenter chat = CommunicationCenter.getInstance(app);
		// Polls because the chat login can land after login() returns; comparing at once could see
		// null.
		waitFor(() -> chat.getLoginUserId() != null);
		assertEquals(user.getId(), chat.getLoginUserId());
		assertEquals(user.getEasemobPassword(), chat.getLoginPassword());
	}
}
