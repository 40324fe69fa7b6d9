/*
 * Uses the greenDAO session from GreenDaoManager directly, with no screen involved. The first test
 * inserts offline orders for two users and clears the identity scope so every later read comes
 * from the table. It then checks per-user queries, that the detail column is stored sealed and
 * read back through getDecryptDetailInfo, and that update, load, refresh and transactional delete
 * behave. The second test writes one row each to the location table and the request log and checks
 * that every column survives a round trip until deleteAll. Each test clears its tables first,
 * because the session is a shared singleton.
 */
package com.altetro.onecar.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.altetro.onecar.bean.dao.AddressBean;
import com.altetro.onecar.bean.dao.NetworkOfflineBean;
import com.altetro.onecar.bean.dao.OfflineJrBean;
import com.altetro.onecar.dao.AddressBeanDao;
import com.altetro.onecar.dao.DaoSession;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.dao.NetworkOfflineBeanDao;
import com.altetro.onecar.dao.OfflineJrBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The local greenDAO store the offline orders, the location bag and the request log rest on. */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoTest {

    @Test
    public void offlineOrdersAreStoredSealedReadByUserAndOrderUpdatedAndDeleted() {
        // The manager is a singleton, so rows from other tests may still be present; the deleteAll
        // below starts from an empty table.
        DaoSession session = GreenDaoManager.getInstance().getmDaoSession();
        OfflineJrBeanDao dao = session.getOfflineJrBeanDao();
        dao.deleteAll();
        String detail = "{\"customerName\":\"张三\",\"address\":\"上海\"}";
        OfflineJrBean a = order("u1", "o1", detail);
        dao.insert(a);
        dao.insert(order("u1", "o2", "{}"));
        dao.insert(order("u2", "o3", "{}"));
        // insert writes the generated key back to the bean, and load uses it later.
        assertNotNull(a.getId());
        dao.detachAll(); // read from the table, not from the identity scope

        // Two of the three rows belong to u1; u2's row stays untouched until the final count.
        assertEquals(2, dao.queryBuilder().where(OfflineJrBeanDao.Properties.UserId.eq("u1")).count());
        OfflineJrBean read = dao.queryBuilder().where(OfflineJrBeanDao.Properties.OrderId.eq("o1")).unique();
        assertEquals("u1", read.getUserId());
        // order() never sets isEncryption, so the true flag here comes from the write path.
        assertTrue(read.getIsEncryption());
        // The stored column differs from the plain JSON while getDecryptDetailInfo returns the
        // JSON, so these two getters must not be swapped.
        assertNotEquals(detail, read.getOrderDetailInfo());
        assertEquals(detail, read.getDecryptDetailInfo());
        assertFalse(read.getHasShow());

        read.setHasShow(true);
        // A detail set after reading must be sealed again on update; the reloaded bean's decrypted
        // value shows that it was.
        read.setOrderDetailInfo("{\"visited\":true}");
        dao.update(read);
        dao.detachAll();
        OfflineJrBean updated = dao.load(a.getId());
        assertTrue(updated.getHasShow());
        assertEquals("{\"visited\":true}", updated.getDecryptDetailInfo());
        // refresh reads the row into the held bean (greenDAO's readEntity into an entity)
        updated.setHasShow(false);
        dao.refresh(updated);
        assertTrue(updated.getHasShow());
        assertEquals("{\"visited\":true}", updated.getDecryptDetailInfo());

        List<OfflineJrBean> mine = dao.queryBuilder().where(OfflineJrBeanDao.Properties.UserId.eq("u1")).list();
        // Deletes only u1's two rows in one transaction; u2's single row remains, hence the count
        // of 1.
        dao.deleteInTx(mine);
        assertEquals(0, dao.queryBuilder().where(OfflineJrBeanDao.Properties.UserId.eq("u1")).count());
        assertEquals(1, dao.count());
    }

    @Test
    public void locationBagAndRequestLogKeepEveryColumnUntilCleared() {
        DaoSession session = GreenDaoManager.getInstance().getmDaoSession();
        AddressBeanDao addresses = session.getAddressBeanDao();
        NetworkOfflineBeanDao requests = session.getNetworkOfflineBeanDao();
        // Both tables are cleared first so loadAll returns exactly the one row inserted below.
        addresses.deleteAll();
        requests.deleteAll();
        // The all-args constructor takes the id first; null lets greenDAO assign it.
        addresses.insert(new AddressBean(null, 12.5f, "c-1001", "cd_user", "车电", (short) 1, "Pixel", "IMEI-1",
                "2026-12-15 10:00:00", 31.23, 121.47, "上海市"));
        NetworkOfflineBean log = new NetworkOfflineBean();
        log.setRequestInfo("eyJ1cmwiOiJ4In0=");
        requests.insert(log);
        // Detaching forces loadAll to build fresh beans from the rows instead of returning the
        // inserted instances.
        addresses.detachAll();
        requests.detachAll();

        List<AddressBean> bag = addresses.loadAll();
        assertEquals(1, bag.size());
        AddressBean p = bag.get(0);
        assertEquals(12.5f, p.getSpeed(), 0f);
        assertEquals("c-1001", p.getUserCenterId());
        assertEquals("cd_user", p.getLoginName());
        assertEquals("车电", p.getUserName());
        // deviceType goes in as a short and is compared with the int 1.
        assertEquals(1, p.getDeviceType());
        assertEquals("Pixel", p.getDeviceModel());
        assertEquals("IMEI-1", p.getDeviceIMEI());
        assertEquals("2026-12-15 10:00:00", p.getLocationTime());
        // A delta of 0 requires the doubles to come back exactly, so the columns must not be
        // narrowed to float.
        assertEquals(31.23, p.getLat(), 0);
        assertEquals(121.47, p.getLng(), 0);
        assertEquals("上海市", p.getAddress());
        assertEquals("eyJ1cmwiOiJ4In0=", requests.loadAll().get(0).getRequestInfo());

        addresses.deleteAll();
        requests.deleteAll();
        assertEquals(0, addresses.count());
        assertEquals(0, requests.count());
    }

    /**
     * Builds an unsaved order with the given user, order and detail; the item info is a small JSON
     * carrying the order id, and the id is left null for insert to fill.
     */
    private static OfflineJrBean order(String user, String orderId, String detail) {
        OfflineJrBean bean = new OfflineJrBean();
        bean.setUserId(user);
        bean.setOrderId(orderId);
        bean.setOrderDetailInfo(detail);
        bean.setOrderItemInfo("{\"id\":\"" + orderId + "\"}");
        return bean;
    }
}
