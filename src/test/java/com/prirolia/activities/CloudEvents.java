package com.prirolia.activities;

import com.prirolia.ConfigPlatfrom;
import com.prirolia.sdk.bean.UserBean;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.interf.PublicServer;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.utils.Tool_SharePreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * For tests of logged-in screens: logs a user in to the stand-in cloud server (ScreenServer) as the
 * login screen does, and hears the app's ResultEvents. As a rule, the server runs and the demo user is
 * logged in for each test.
 */
public final class CloudEvents implements TestRule {

	private final BlockingQueue<ResultEvent> events = new LinkedBlockingQueue<>();

	public CloudEvents() {
		EventBus.getDefault().register(this);
		PublicServer.getInstance().initWlan(false);
	}

	@Override
	public Statement apply(Statement test, Description description) {
		return new Statement() {
			@Override
			public void evaluate() throws Throwable {
				ScreenServer.start();
				try {
					logIn(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD);
					test.evaluate();
				} finally {
					close();
					ScreenServer.stop();
				}
			}
		};
	}

	@Subscribe
	public void onEvent(ResultEvent event) {
		events.add(event);
	}

	/** Connects and logs in; the user's name is kept as the login screen keeps it. */
	public UserBean logIn(String user, String password) throws InterruptedException {
		events.clear();
		PublicServer.getInstance().connect(ConfigPlatfrom.getHost(), ConfigPlatfrom.getPort(), "");
		await(1);
		PublicCmd.getInstance().receiveLogin(user, password, ConfigPlatfrom.getSuffix(), 1);
		UserBean bean = (UserBean) await(3).getObj();
		Tool_SharePreference.setUserName(bean.getUsername());
		return bean;
	}

	/** The next event of this type (at most 15 s); events of other types before it are dropped. */
	public ResultEvent await(int type) throws InterruptedException {
		return ScreenServer.await(events, type);
	}

	public void clear() {
		events.clear();
	}

	public void close() {
		EventBus.getDefault().unregister(this);
	}
}
