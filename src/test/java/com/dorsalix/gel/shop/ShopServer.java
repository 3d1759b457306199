/*
 * Serves canned JSON answers to the app's HTTP calls in tests, keyed by request path. The
 * constructor registers every shop-screen fixture; answer and fail let a test add, replace or
 * remove one; dispatch looks each request up with its query string dropped. A path with no entry
 * gets a bare 500, so a test can make any single call fail.
 */
package com.dorsalix.gel.shop;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** MockWebServer answers of the shop screens, by path. */
class ShopServer extends Dispatcher {
    /**
     * Keys are paths without query strings, matching how dispatch looks them up; each value is a
     * complete JSON body.
     */
    private final Map<String, String> answers = new HashMap<>();

    ShopServer() {
        // Two entries give HomeTabTest its zone count of two, and the second one, zoneid 80, is
        // the zone that test opens by clicking cell 1.
        answer("/wxApp/visitor/home/listActivityOptimize", "{\"code\":1,\"msg\":\"ok\",\"data\":["
                + "{\"zoneid\":\"79\",\"zonename\":\"乡村消费帮扶\",\"zonepicture\":\"/images/zone1.png\"},"
                + "{\"zoneid\":\"80\",\"zonename\":\"电能光e链\",\"zonepicture\":\"/images/zone2.png\"}]}");
        answer("/wxApp/visitor/home/listActivityByGood", "{\"code\":1,\"msg\":\"ok\",\"data\":["
                + "{\"goodsId\":\"1001\",\"goodsName\":\"光伏组件 450W\",\"goodsImage\":\"/images/goods1.png\","
                + "\"aprice\":\"680.00\",\"ebuyPrice\":\"720.00\",\"gwPrice\":\"800.00\",\"payMethod\":1,\"storeId\":1}]}");
        answer("/wxSolr/visitor/solr/pageSearchZoneJson", goods("并网逆变器 5kW"));
        answer("/wxSolr/visitor/solr/search", goods("储能电池 10kWh"));
        answer("/wxSolr/visitor/solr/pageListJson", goods("支架套装"));
        answer("/wxSolr/visitor/solr/hot", "{\"code\":1,\"msg\":\"ok\",\"data\":[{\"label\":\"逆变器\"},{\"label\":\"组件\"}]}");
        answer("/wxApp/visitor/category/showFirst", "{\"code\":1,\"msg\":\"ok\",\"data\":[{\"groupName\":\"光伏设备\"}]}");
        // The nested child with groupClassId 501 is the category the categories test clicks and
        // then expects as the list's category_id.
        answer("/wxApp/visitor/category/showSecond", "{\"code\":1,\"msg\":\"ok\",\"data\":[{\"groupName\":\"组件\","
                + "\"childWapClassGroup\":[{\"groupClassId\":\"501\",\"groupName\":\"单晶组件\",\"picture\":\"/images/goods1.png\"}]}]}");
        // goodsParam is itself a JSON string embedded in the body, hence the doubled escaping.
        answer("/wxApp/visitor/goodsBuyer/getgoodsdetailOptimize", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"goods\":"
                + "{\"goodsid\":1001,\"goodsName\":\"光伏组件 450W\",\"ebuyPrice\":720.0,\"gwPrice\":800.0,"
                + "\"goodsBody\":\"<p>高效组件</p>\",\"goodsParam\":\"{\\\"主体\\\":{\\\"品牌\\\":\\\"光e\\\"}}\"}}}");
        answer("/wxApp/visitor/evaluate/commentlist", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"data\":["
                + "{\"evaluateContent\":\"发电效果好\",\"evaluateFromusername\":\"张小明\",\"evaluateIsanonymous\":0,"
                + "\"evaluateScoreDesc\":5,\"evaluateTime\":\"2024-05-01\"}]}}");
        answer("/wxApp/visitor/integralZone/list", "{\"code\":1,\"msg\":\"ok\",\"data\":["
                + "{\"zoneId\":\"90\",\"zoneName\":\"积分兑换\",\"zoneSmallPicture\":\"/images/zone1.png\"}]}");
        answer("/wxApp/pub/shoppingcart/confirmorderlist", "{\"code\":1,\"msg\":\"ok\",\"data\":["
                + "{\"goodsId\":1001,\"goodsName\":\"光伏组件 450W\",\"goodsNumber\":1,\"prop3\":\"720.00\"}]}");
        answer("/complex/company/buyer/userCart/editCart", "{\"code\":1,\"msg\":\"已加入购物车\"}");
        answer("/wxApp/wx/attention/addFavoriteGoods", "{\"code\":1,\"msg\":\"收藏成功\"}");
    }

    /**
     * Builds a one-good list where only the name varies. The id 1002, image, prices and storeId 20
     * are the same in every answer, so screens fed by different search paths are told apart by
     * name alone.
     */
    static String goods(String name) {
        return "{\"code\":1,\"msg\":\"ok\",\"data\":[{\"goodsId\":1002,\"goodsName\":\"" + name
                + "\",\"goodsImage\":\"/images/goods2.png\",\"eBuyPrice\":2680.0,\"gwPrice\":3200.0,\"storeId\":20}]}";
    }

    void answer(String path, String json) {
        // put replaces any earlier answer for the same path.
        answers.put(path, json);
    }

    /** The path answers 500 until it is given an answer again. */
    void fail(String path) {
        answers.remove(path);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        // Drops the query, so /wxSolr/visitor/solr/search?q=x matches the
        // /wxSolr/visitor/solr/search entry; a path without a question mark is used whole.
        int query = path.indexOf('?');
        String body = answers.get(query < 0 ? path : path.substring(0, query));
        if (body == null) {
            // No body is set, so the app sees an empty 500.
            return new MockResponse().setResponseCode(500);
        }
        // A MockResponse defaults to status 200, so a registered path always succeeds.
        return new MockResponse().setBody(body);
    }
}
