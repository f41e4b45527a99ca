/*
 * Stand-in for the store's backend server (the real one can't be had).
 *
 * It keeps all of its state in memory, seeded from stubs/store-data.json (one store, one
 * customer, that customer's cart, a small product catalog), and answers the endpoints of the
 * shared API contract: POSTs with form fields named params[<name>], JSON answers
 * {"success", "message", "data"}, plus the GET payment pages. Nothing is written back to the
 * data file; every answer is computed from the state and the request.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public final class StoreServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final List<String> ORDER_MODES = List.of("delivery", "pickup", "shipping");
    private static final List<String> PAY_TYPES = List.of("liqpay", "fondy", "payeezy", "first_atlantic");

    /** One API endpoint: form params and the server's own address ("http://host:port") in, data out. */
    private interface Endpoint {
        JsonElement answer(Map<String, String> params, String server);
    }

    /** A refused request; the message goes to the client as is. */
    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refusal(String message) {
            super(message);
        }
    }

    private final HttpServer http;
    private final JsonObject state;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> endpoints = Map.ofEntries(
            Map.entry("/auth/sign-in", (p, s) -> signIn(p)),
            Map.entry("/cart/get", this::getCart),
            Map.entry("/cart/set-quantity", this::setQuantity),
            Map.entry("/order/delivery-periods", (p, s) -> periodsFor(p, "delivery")),
            Map.entry("/order/pickup-periods", (p, s) -> periodsFor(p, "pickup")),
            Map.entry("/cart/customer-info", this::setCustomerInfo),
            Map.entry("/cart/delivery-period", (p, s) -> setPeriod(p, s, "delivery")),
            Map.entry("/cart/pickup-period", (p, s) -> setPeriod(p, s, "pickup")),
            Map.entry("/cart/notification-methods", this::setNotificationMethods),
            Map.entry("/customer/addresses", (p, s) -> savedAddresses(p)),
            Map.entry("/order/create", this::createOrder));

    private StoreServer(HttpServer http, JsonObject state) {
        this.http = http;
        this.state = state;
    }

    // ---- Public API ----

    /** Starts a server on the given port (0 = any free port) with state read from dataFile. */
    public static StoreServer start(int port, Path dataFile) {
        try {
            JsonObject seed = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
            HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
            StoreServer server = new StoreServer(http, seed);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A deep copy of the whole state: store, customer (with issued tokens), products, cart, orders. */
    public synchronized JsonObject state() {
        return state.deepCopy();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dataFile = Path.of(args.length > 1 ? args[1] : "stubs/store-data.json");
        StoreServer server = start(port, dataFile);
        System.out.println("Store stand-in listening on http://localhost:" + server.port() + "/");
    }

    // ---- HTTP plumbing ----

    private record Reply(int status, String contentType, byte[] body) {
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String host = exchange.getRequestHeaders().getFirst("Host");
            String server = "http://" + (host != null ? host : "localhost:" + port());
            Reply reply;
            try {
                if (path.startsWith("/pay/")) {
                    reply = payPage(path, form);
                } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                    reply = new Reply(200, "image/png", placeholderPng(path));
                } else {
                    reply = api(exchange.getRequestMethod(), path, form, server);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = json(500, envelope(false, "Server error: " + e, JsonNull.INSTANCE));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType());
            exchange.sendResponseHeaders(reply.status(), reply.body().length);
            exchange.getResponseBody().write(reply.body());
        } finally {
            exchange.close();
        }
    }

    /** Decodes "a=1&b=2" (form body or query string); keys and values are URL-decoded. */
    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private synchronized Reply api(String method, String path, Map<String, String> form, String server) {
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            return json(404, envelope(false, "Unknown path: " + path, JsonNull.INSTANCE));
        }
        if (!method.equals("POST")) {
            return json(405, envelope(false, "Use POST for " + path, JsonNull.INSTANCE));
        }
        Map<String, String> params = new HashMap<>();
        form.forEach((key, value) -> {
            if (key.startsWith("params[") && key.endsWith("]") && !value.isEmpty()) {
                params.put(key.substring("params[".length(), key.length() - 1), value);
            }
        });
        try {
            return json(200, envelope(true, null, endpoint.answer(params, server)));
        } catch (Refusal refusal) {
            return json(200, envelope(false, refusal.getMessage(), JsonNull.INSTANCE));
        }
    }

    private static JsonObject envelope(boolean success, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }

    private static Reply json(int status, JsonObject body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    // ---- Endpoints ----

    private JsonElement signIn(Map<String, String> p) {
        String email = require(p, "email");
        JsonObject customer = customer();
        if (!customer.get("email").getAsString().equalsIgnoreCase(email)) {
            throw new Refusal("Unknown email: " + email);
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        customer.getAsJsonArray("tokens").add(token.toString());
        JsonObject data = new JsonObject();
        data.addProperty("token", token.toString());
        return data;
    }

    private JsonElement getCart(Map<String, String> p, String server) {
        requireToken(p);
        return cartInfo(server);
    }

    private JsonElement setQuantity(Map<String, String> p, String server) {
        requireToken(p);
        String productId = require(p, "storeProductId");
        double quantity = parseNumber(p, "quantity");
        JsonObject product = product(productId);
        if (quantity < 0) {
            throw new Refusal("Quantity must not be negative");
        }
        String units = p.get("priceUnits");
        if (units != null && !contains(product.getAsJsonArray("availablePriceUnits"), units)) {
            throw new Refusal("Price units not available for " + productId + ": " + units);
        }
        JsonElement max = product.get("maxQuantity");
        if (!isNull(max) && quantity > max.getAsDouble()) {
            throw new Refusal("Quantity over maximum for " + productId + " (max " + plain(max.getAsDouble()) + ")");
        }
        JsonArray items = cart().getAsJsonArray("items");
        JsonObject item = cartItem(productId);
        if (quantity == 0) {
            if (item != null) {
                items.remove(item);
            }
        } else {
            if (item == null) {
                item = new JsonObject();
                item.addProperty("storeProductId", productId);
                item.add("selectedPriceUnits", product.get("priceUnits"));
                items.add(item);
            }
            item.addProperty("quantity", quantity);
            if (units != null) {
                item.addProperty("selectedPriceUnits", units);
            }
        }
        return cartInfo(server);
    }

    private JsonElement periodsFor(Map<String, String> p, String kind) {
        requireToken(p);
        requireStore(p);
        return periods(kind);
    }

    private JsonElement setCustomerInfo(Map<String, String> p, String server) {
        requireToken(p);
        requireStore(p);
        String firstName = require(p, "firstName");
        String email = require(p, "email");
        String phone = require(p, "phone");
        Double latitude = p.containsKey("latitude") ? parseNumber(p, "latitude") : null;
        Double longitude = p.containsKey("longitude") ? parseNumber(p, "longitude") : null;

        JsonObject customer = customer();
        customer.addProperty("firstName", firstName);
        customer.addProperty("email", email);
        customer.addProperty("phone", phone);
        if (p.containsKey("lastName")) {
            customer.addProperty("lastName", p.get("lastName"));
        }
        JsonObject info = new JsonObject();
        for (String key : List.of("firstName", "lastName", "email", "phone")) {
            info.add(key, customer.get(key));
        }

        // Optional fields that are absent keep what the cart already has.
        JsonObject cart = cart();
        cart.add("customerInfo", info);
        JsonObject address = isNull(cart.get("address")) ? emptyAddress() : cart.getAsJsonObject("address");
        for (String key : List.of("firstLine", "secondLine")) {
            if (p.containsKey(key)) {
                address.addProperty(key, p.get(key));
            }
        }
        if (latitude != null) {
            address.addProperty("latitude", latitude);
        }
        if (longitude != null) {
            address.addProperty("longitude", longitude);
        }
        cart.add("address", address);
        if (p.containsKey("notes")) {
            cart.addProperty("notes", p.get("notes"));
        }
        return cartInfo(server);
    }

    private JsonElement setPeriod(Map<String, String> p, String server, String kind) {
        requireToken(p);
        requireStore(p);
        String date = require(p, "deliveryDate");
        String start = require(p, "deliveryTimeStart");
        String end = require(p, "deliveryTimeEnd");
        boolean offered = false;
        for (JsonElement day : periods(kind)) {
            if (day.getAsJsonObject().get("date").getAsString().equals(date)) {
                for (JsonElement period : day.getAsJsonObject().getAsJsonArray("hourPeriods")) {
                    JsonObject hours = period.getAsJsonObject();
                    offered |= hours.get("startTime").getAsString().equals(start)
                            && hours.get("endTime").getAsString().equals(end);
                }
            }
        }
        if (!offered) {
            throw new Refusal("Period not offered: " + kind + " " + date + " " + start + "-" + end);
        }
        JsonObject period = new JsonObject();
        period.addProperty("kind", kind);
        period.addProperty("date", date);
        period.addProperty("startTime", start);
        period.addProperty("endTime", end);
        cart().add("period", period);
        return cartInfo(server);
    }

    private JsonElement setNotificationMethods(Map<String, String> p, String server) {
        requireToken(p);
        JsonObject choices = new JsonObject();
        for (String key : List.of("email", "sms", "phone")) {
            String value = require(p, key);
            if (!value.equals("true") && !value.equals("false")) {
                throw new Refusal("Field " + key + " must be true or false, got: " + value);
            }
            choices.addProperty(key, value.equals("true"));
        }
        cart().add("notificationChoices", choices);
        return cartInfo(server);
    }

    private JsonElement savedAddresses(Map<String, String> p) {
        requireToken(p);
        return customer().getAsJsonArray("savedAddresses").deepCopy();
    }

    private JsonElement createOrder(Map<String, String> p, String server) {
        requireToken(p);
        JsonObject store = requireStore(p);
        String mode = require(p, "mode");
        String firstName = require(p, "firstName");
        String email = require(p, "email");
        String phone = require(p, "phone");
        if (!ORDER_MODES.contains(mode)) {
            throw new Refusal("Unknown mode: " + mode);
        }
        JsonObject cart = cart();
        if (cart.getAsJsonArray("items").size() == 0) {
            throw new Refusal("Cart is empty");
        }
        JsonObject order = new JsonObject();
        String orderId = String.valueOf(100001 + orders().size());
        order.addProperty("orderId", orderId);
        order.add("storeId", store.get("id"));
        order.addProperty("mode", mode);
        order.addProperty("firstName", firstName);
        order.addProperty("lastName", p.get("lastName"));
        order.addProperty("email", email);
        order.addProperty("phone", phone);
        JsonArray items = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement element : cart.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            BigDecimal subtotal = subtotal(product(item.get("storeProductId").getAsString()), item);
            item.addProperty("subtotal", subtotal);
            total = total.add(subtotal);
            items.add(item);
        }
        order.add("items", items);
        order.addProperty("total", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.add("currency", store.get("currency"));
        for (String key : List.of("customerInfo", "address", "notes", "period", "notificationChoices")) {
            order.add(key, copyOrNull(cart.get(key)));
        }
        order.addProperty("paid", false);
        orders().add(order);

        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.add("paymentType", store.get("paymentType"));
        data.add("gateways", gateways(order, server));
        return data;
    }

    private JsonObject gateways(JsonObject order, String server) {
        String orderId = order.get("orderId").getAsString();
        JsonObject liqpayData = new JsonObject();
        liqpayData.addProperty("order_id", orderId);
        liqpayData.addProperty("amount", new BigDecimal(order.get("total").getAsString()));
        liqpayData.add("currency", order.get("currency"));
        String data = Base64.getEncoder().encodeToString(GSON.toJson(liqpayData).getBytes(StandardCharsets.UTF_8));
        String key = store().get("liqpayPrivateKey").getAsString();
        JsonObject liqpay = new JsonObject();
        liqpay.addProperty("data", data);
        liqpay.addProperty("signature", Base64.getEncoder().encodeToString(sha1(key + data + key)));

        JsonObject gateways = new JsonObject();
        gateways.add("card", new JsonObject());
        gateways.add("ebt", JsonNull.INSTANCE);
        gateways.add("liqpay", liqpay);
        gateways.add("payeezy", single("payFormUrl", server + "/pay/payeezy?orderId=" + orderId));
        gateways.add("heartland", new JsonObject());
        gateways.add("fondy", single("url", server + "/pay/fondy?orderId=" + orderId));
        gateways.add("first_atlantic", single("url", server + "/pay/first_atlantic?orderId=" + orderId));
        return gateways;
    }

    // ---- Payment pages (GET, plain query params) ----

    private synchronized Reply payPage(String path, Map<String, String> query) {
        String type = path.substring("/pay/".length());
        if (!PAY_TYPES.contains(type)) {
            return html(404, "Not found", "Unknown payment type: " + type, null);
        }
        String orderId = query.get("orderId");
        if (order(orderId) == null) {
            return html(404, "Unknown order", "No such order: " + orderId, null);
        }
        // A stand-in takes no payment: the order stays unpaid and the page leads to the gateway's
        // failure or close address, never to its success address.
        String next = switch (type) {
            case "first_atlantic" -> "leinternal://first-atlantic/fail?orderId=" + orderId;
            case "payeezy" -> "leinternal://payeezy/close?error=1";
            case "fondy" -> "le_internal://fondy/error?message=not+paid";
            default -> "le_internal://liqpay/close";
        };
        return html(200, "Payment", "Stand-in " + type + " payment page: it takes no payment; order "
                + orderId + " is not paid.", next);
    }

    private static Reply html(int status, String title, String text, String next) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">");
        if (next != null) {
            page.append("<meta http-equiv=\"refresh\" content=\"1;url=").append(escape(next)).append("\">");
        }
        page.append("<title>").append(escape(title)).append("</title></head>\n<body><p>")
                .append(escape(text)).append("</p>");
        if (next != null) {
            page.append("<p><a href=\"").append(escape(next)).append("\">Continue</a></p>");
        }
        page.append("</body></html>\n");
        return new Reply(status, "text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Product images: a plain colored square, the color picked from the image's path. */
    private static byte[] placeholderPng(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.4f, 0.9f));
        graphics.fillRect(0, 0, 96, 96);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- Computed views ----

    private JsonObject cartInfo(String server) {
        JsonObject store = store();
        JsonObject customer = customer();
        JsonObject cart = cart();
        JsonObject address = isNull(cart.get("address")) ? emptyAddress() : cart.getAsJsonObject("address");
        JsonObject info = new JsonObject();
        info.add("storeId", store.get("id"));
        info.add("storeTitle", store.get("title"));
        info.add("storeAddress", store.get("address"));
        info.add("storeMode", store.get("mode"));
        info.add("deliveryAddressLatitude", copyOrNull(address.get("latitude")));
        info.add("deliveryAddressLongitude", copyOrNull(address.get("longitude")));
        info.add("customerFirstName", customer.get("firstName"));
        info.add("customerLastName", copyOrNull(customer.get("lastName")));
        info.add("customerEmail", customer.get("email"));
        info.add("customerPhoneNumber", customer.get("phone"));
        info.add("checkoutNotificationMethods", store.get("notificationMethods").deepCopy());
        JsonArray products = new JsonArray();
        for (JsonElement item : cart.getAsJsonArray("items")) {
            products.add(productInCart(item.getAsJsonObject(), server));
        }
        info.add("temporaryProducts", products);
        return info;
    }

    private JsonObject productInCart(JsonObject item, String server) {
        JsonObject product = product(item.get("storeProductId").getAsString());
        double quantity = item.get("quantity").getAsDouble();
        JsonObject json = new JsonObject();
        json.add("storeProductId", product.get("storeProductId"));
        json.add("productTitle", product.get("productTitle"));
        json.add("productImage", imageUrl(product, server));
        json.add("price", product.get("price"));
        json.add("salePrice", copyOrNull(product.get("salePrice")));
        json.addProperty("isSalePriceDefined", !isNull(product.get("salePrice")));
        json.add("currencySymbol", store().get("currencySymbol"));
        for (String key : List.of("priceUnits", "availablePriceUnits", "volume", "volumeUnits", "quantityInPack")) {
            json.add(key, copyOrNull(product.get(key)));
        }
        json.addProperty("quantityInCart", quantity);
        json.addProperty("requestedItemsQuantity", quantity);
        json.addProperty("quantityFullInCart", quantity + freeItems(product, quantity));
        json.add("selectedPriceUnits", item.get("selectedPriceUnits"));
        json.addProperty("subtotalInCart", subtotal(product, item).doubleValue());
        for (String key : List.of("isFree", "minQuantity", "maxQuantity")) {
            json.add(key, copyOrNull(product.get(key)));
        }
        JsonElement discount = product.get("discount");
        if (isNull(discount)) {
            json.add("discount", JsonNull.INSTANCE);
        } else {
            JsonObject copy = discount.getAsJsonObject().deepCopy();
            JsonObject settings = copy.getAsJsonObject("settings");
            JsonElement otherId = settings.get("storeProductId");
            if (!isNull(otherId)) {
                JsonObject other = product(otherId.getAsString());
                JsonObject storeProduct = new JsonObject();
                storeProduct.add("image", imageUrl(other, server));
                storeProduct.add("inCatalog", single("price", other.get("price").getAsString()));
                settings.add("storeProduct", storeProduct);
            }
            json.add("discount", copy);
        }
        json.add("modification", copyOrNull(product.get("modification")));
        return json;
    }

    /** "one_free": every minAmount bought brings productAmount more of the same product (the "+N"). */
    private static double freeItems(JsonObject product, double quantity) {
        JsonElement discount = product.get("discount");
        if (isNull(discount) || !discount.getAsJsonObject().get("type").getAsString().equals("one_free")) {
            return 0;
        }
        JsonObject settings = discount.getAsJsonObject().getAsJsonObject("settings");
        double minAmount = Double.parseDouble(settings.get("minAmount").getAsString());
        double productAmount = Double.parseDouble(settings.get("productAmount").getAsString());
        return minAmount > 0 ? Math.floor(quantity / minAmount) * productAmount : 0;
    }

    /** quantity * (salePrice ?: price), rounded to 2 decimals. */
    private static BigDecimal subtotal(JsonObject product, JsonObject item) {
        JsonElement sale = product.get("salePrice");
        String price = isNull(sale) ? product.get("price").getAsString() : sale.getAsString();
        return BigDecimal.valueOf(item.get("quantity").getAsDouble())
                .multiply(new BigDecimal(price))
                .setScale(2, RoundingMode.HALF_UP);
    }

    /** Periods for the next periodDays days from tomorrow, skipping closed weekdays. */
    private JsonArray periods(String kind) {
        JsonObject store = store();
        JsonObject hours = store.getAsJsonObject(kind + "Hours");
        int open = minutes(hours.get("open").getAsString());
        int close = minutes(hours.get("close").getAsString());
        int length = store.get("periodMinutes").getAsInt();
        JsonArray closed = store.getAsJsonArray("closedWeekdays");
        JsonArray days = new JsonArray();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        for (int i = 0; i < store.get("periodDays").getAsInt(); i++) {
            LocalDate date = tomorrow.plusDays(i);
            if (contains(closed, date.getDayOfWeek().name())) {
                continue;
            }
            JsonArray hourPeriods = new JsonArray();
            for (int start = open; length > 0 && start + length <= close; start += length) {
                JsonObject period = new JsonObject();
                period.addProperty("startTime", String.format("%02d:%02d", start / 60, start % 60));
                period.addProperty("endTime", String.format("%02d:%02d", (start + length) / 60, (start + length) % 60));
                hourPeriods.add(period);
            }
            JsonObject day = new JsonObject();
            day.addProperty("date", date.toString());
            day.add("hourPeriods", hourPeriods);
            days.add(day);
        }
        return days;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static JsonElement imageUrl(JsonObject product, String server) {
        JsonElement image = product.get("productImage");
        if (isNull(image) || image.getAsString().startsWith("http")) {
            return copyOrNull(image);
        }
        return new JsonPrimitive(server + image.getAsString());
    }

    // ---- State access and checks ----

    private JsonObject store() {
        return state.getAsJsonObject("store");
    }

    private JsonObject customer() {
        return state.getAsJsonObject("customer");
    }

    private JsonObject cart() {
        return state.getAsJsonObject("cart");
    }

    private JsonArray orders() {
        return state.getAsJsonArray("orders");
    }

    private JsonObject product(String id) {
        JsonObject product = find(state.getAsJsonArray("products"), "storeProductId", id);
        if (product == null) {
            throw new Refusal("Unknown product: " + id);
        }
        return product;
    }

    private JsonObject cartItem(String productId) {
        return find(cart().getAsJsonArray("items"), "storeProductId", productId);
    }

    private JsonObject order(String orderId) {
        return find(orders(), "orderId", orderId);
    }

    /** The first object in the array whose string field key equals value, or null. */
    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String require(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null) {
            throw new Refusal("Missing field: " + name);
        }
        return value;
    }

    private void requireToken(Map<String, String> p) {
        String token = require(p, "token");
        if (!contains(customer().getAsJsonArray("tokens"), token)) {
            throw new Refusal("Unknown token");
        }
    }

    private JsonObject requireStore(Map<String, String> p) {
        String storeId = require(p, "storeId");
        if (!store().get("id").getAsString().equals(storeId)) {
            throw new Refusal("Unknown store: " + storeId);
        }
        return store();
    }

    private static double parseNumber(Map<String, String> p, String name) {
        String text = require(p, name);
        try {
            double value = Double.parseDouble(text);
            if (Double.isFinite(value)) {
                return value;
            }
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new Refusal("Field " + name + " is not a number: " + text);
    }

    // ---- Small JSON helpers ----

    private static boolean isNull(JsonElement element) {
        return element == null || element.isJsonNull();
    }

    private static JsonElement copyOrNull(JsonElement element) {
        return isNull(element) ? JsonNull.INSTANCE : element.deepCopy();
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String plain(double number) {
        return BigDecimal.valueOf(number).stripTrailingZeros().toPlainString();
    }

    private static JsonObject single(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private static JsonObject emptyAddress() {
        JsonObject address = new JsonObject();
        for (String key : List.of("firstLine", "secondLine", "latitude", "longitude")) {
            address.add(key, JsonNull.INSTANCE);
        }
        return address;
    }

    private static byte[] sha1(String text) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
