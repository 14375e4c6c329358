/*
 * Loads the shared ConfigManager from the app's XML resources and checks the values its getters
 * expose. These are system settings, address entries with their alternatives, routing strategy and
 * labels, and function and field definitions looked up per socket type. Both tests call
 * parseConfigFile on the singleton before reading anything, so each test sees a fresh parse.
 */
package com.android.thinkive.framework.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.android.thinkive.framework.network.socket.SocketType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** ConfigManager reads res/xml/configuration.xml, address_config.xml and function_config.xml. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void readsTheSystemAndAddressConfigs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a saved choice that is no longer one of the configured addresses is dropped for the first one
        PreferencesUtil.putString(app, "HQ_HK_URL_SOCKET" + ConfigManager.PRIORITY_VALUE_SUFFIX, "127.0.0.1:1");
        ConfigManager manager = ConfigManager.getInstance(app);
        manager.parseConfigFile(app);

        assertEquals("3", manager.getSystemConfigValue("msgType"));
        assertEquals("certs/client.cer", manager.getSystemConfigValue("clientCer"));
        // Address names are not returned as system values, so the two lookups stay separate.
        assertNull(manager.getSystemConfigValue("HQ_URL_SOCKET"));

        // Entry 0 is the quote socket, so the list keeps the file's order.
        AddressConfig quote = manager.getAddressConfig().get(0);
        assertEquals("HQ_URL_SOCKET", quote.getName());
        // getValue holds every alternative in order, while getAddressConfigValue returns the one
        // in use.
        assertEquals(Arrays.asList("127.0.0.1:9101", "localhost:9101"), quote.getValue());
        assertEquals("sequence", quote.getRouterStrategy());
        assertEquals(Arrays.asList("本机", "本机(localhost)"), quote.getPlaces());
        assertEquals("127.0.0.1:9102", manager.getAddressConfigValue("HQ_HK_URL_SOCKET"));
        assertEquals("http://127.0.0.1:9104/sns/userinfo", manager.getAddressConfigValue("WX_USERINFO_URL"));
        // An unknown name gives null rather than an exception.
        assertNull(manager.getAddressConfigValue("NO_SUCH_URL"));
    }

    @Test
    public void readsTheFunctionConfigPerSocketType() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager manager = ConfigManager.getInstance(app);
        manager.parseConfigFile(app);

        // Function 20000 on socket A maps to byte function "1000". Its inputs, outsets and outputs
        // keep their declared order.
        FunctionBean list = manager.getFunctionBean("20000", SocketType.A);
        assertEquals("1000", list.getByteFuncNo());
        assertEquals(2, list.getInputs().size());
        assertEquals("stock_list", list.getInputs().get(1).getJsonName());
        assertEquals("stocks", list.getInputs().get(1).getType());
        assertEquals("22:24:23:21:2:3:1", list.getInputs().get(0).getDefaultValue());
        assertEquals("field", list.getOutsets().get(1).getName());
        // The second outset, "field", is 16 long.
        assertEquals(16, list.getOutsets().get(1).getLength());
        assertEquals(0, list.getOutPuts().size());

        // outputs belong to their own function only; a null socket type means A
        FunctionBean trend = manager.getFunctionBean("30029", null);
        // The second output of 30029 is lastClose, typed float.
        assertEquals("lastClose", trend.getOutPuts().get(1).getJsonName());
        assertEquals("float", trend.getOutPuts().get(1).getType());

        // Field 6 on socket A is an 8-byte long.
        assertEquals("long", manager.getFieldBean("6", SocketType.A).getType());
        assertEquals(8, manager.getFieldBean("6", SocketType.A).getLength());
        // K-line fields come from their own table, where field 8 is named amount.
        assertEquals("amount", manager.getKFieldBean("8", SocketType.A).getName());
        // An unknown function number gives null.
        assertNull(manager.getFunctionBean("99999", SocketType.A));
    }
}
