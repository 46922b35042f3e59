/*
 * Stand-in for the depot's backend, which can't be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver and Gson) whose store starts from stubs/data.json and lives in memory.
 * Every answer is computed from that store and what the app sent. The tests and the app's
 * start (StartApp) run it in-process on the port of the app's base_url.
 */
package depot;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DepotServer {
    // States as the app's Util numbers them.
    static final int IMPORT = 0, STANDBY = 1, EXPORT = -1, COMPLETE_ORDER = 2, IN_PROGRESS = 0, COMPLETED = 2;

    static class User { String user, password; int privilege, user_code; }
    static class Customer { int customer_code; String customer_name; }
    static class Product { int product_code, color_code, count; String model_name; }
    static class Line extends Product { int standby_count; long price; }
    static class Record extends Product { int state, customer_code, order_id; String customer_name; long timestamp; }
    static class Order { int id, customer_code, state; String customer_name, code, description; long timestamp, release_timestamp; List<Line> modelOrders; }
    static class Group { long timestamp; List<Product> products = new ArrayList<>(); }

    static class Store {
        List<User> users;
        List<Object> models, colors;
        List<Customer> customers;
        List<Product> products;
        List<Record> records = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
    }

    static class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Gson gson = new Gson();
    private final Store store;
    private HttpServer server;

    public DepotServer(String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile))) {
            store = gson.fromJson(reader, Store.class);
        }
    }

    public DepotServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String query = exchange.getRequestURI().getRawQuery();
            form.putAll(parse(query == null ? "" : query));
            synchronized (store) {
                body = gson.toJson(answer(exchange.getRequestURI().getPath(), form));
            }
        } catch (Refused e) {
            status = e.status;
            body = gson.toJson(Map.of("message", e.getMessage()));
        } catch (RuntimeException e) {
            status = 400;
            body = gson.toJson(Map.of("message", String.valueOf(e)));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private Object answer(String path, Map<String, String> form) throws Refused {
        switch (path) {
            case "/login":
                for (User user : store.users)
                    if (user.user.equals(form.get("user")) && user.password.equals(form.get("password")))
                        return Map.of("privilege", user.privilege, "user_code", user.user_code);
                throw new Refused(401, "wrong user or password");
            case "/models":
                return store.models;
            case "/colors":
                return store.colors;
            case "/customers":
                return store.customers;
            case "/products":
                for (Product product : store.products)
                    product.count = free(product.product_code);
                return store.products;
            case "/history":
                return store.records;
            case "/history2":
                return history2();
            case "/orders":
                return orders(Integer.parseInt(form.get("state")));
            case "/released_orders":
                return orders(COMPLETED);
            case "/order/add":
                return addOrder(form);
            case "/order/release": {
                Order order = inProgress(form);
                order.state = COMPLETED;
                order.release_timestamp = System.currentTimeMillis();
                for (Line line : order.modelOrders)
                    if (line.standby_count > 0)
                        record(line.product_code, line.standby_count, COMPLETE_ORDER, order, order.release_timestamp);
                return order;
            }
            case "/order/delete": {
                Order order = inProgress(form);
                store.orders.remove(order);
                store.records.removeIf(record -> record.order_id == order.id);
                return order;
            }
            case "/depo": {
                int code = Integer.parseInt(form.get("product_code")), count = Integer.parseInt(form.get("count"));
                int state = Integer.parseInt(form.get("state"));
                product(code);
                if (count <= 0 || (state != IMPORT && state != EXPORT))
                    throw new Refused(400, "bad count or state");
                if (state == EXPORT && count > free(code))
                    throw new Refused(409, "not enough stock");
                return record(code, count, state, null, Long.parseLong(form.get("timestamp")));
            }
            case "/allocate":
                return allocate(form);
            default:
                throw new Refused(404, "no such call: " + path);
        }
    }

    /** Imports less exports and standby allocations. */
    private int free(int code) {
        int count = 0;
        for (Record record : store.records)
            if (record.product_code == code)
                count += record.state == IMPORT ? record.count : record.state == COMPLETE_ORDER ? 0 : -record.count;
        return count;
    }

    private Product product(int code) throws Refused {
        for (Product product : store.products)
            if (product.product_code == code)
                return product;
        throw new Refused(404, "no product " + code);
    }

    private Record record(int code, int count, int state, Order order, long timestamp) throws Refused {
        Product product = product(code);
        Record record = new Record();
        record.product_code = code;
        record.model_name = product.model_name;
        record.color_code = product.color_code;
        record.count = count;
        record.state = state;
        record.timestamp = timestamp;
        record.customer_name = "";
        if (order != null) {
            record.order_id = order.id;
            record.customer_code = order.customer_code;
            record.customer_name = order.customer_name;
        }
        store.records.add(record);
        return record;
    }

    /** The imports grouped by their date, each product once with its count. */
    private List<Group> history2() {
        Map<Long, Group> groups = new LinkedHashMap<>();
        for (Record record : store.records) {
            if (record.state != IMPORT)
                continue;
            Group group = groups.computeIfAbsent(record.timestamp, timestamp -> new Group());
            group.timestamp = record.timestamp;
            Product sum = group.products.stream().filter(p -> p.product_code == record.product_code).findFirst().orElse(null);
            if (sum == null) {
                sum = new Product();
                sum.product_code = record.product_code;
                sum.model_name = record.model_name;
                sum.color_code = record.color_code;
                group.products.add(sum);
            }
            sum.count += record.count;
        }
        return new ArrayList<>(groups.values());
    }

    private List<Order> orders(int state) {
        return store.orders.stream().filter(order -> order.state == state).collect(Collectors.toList());
    }

    private Order inProgress(Map<String, String> form) throws Refused {
        int id = Integer.parseInt(form.get("id"));
        for (Order order : store.orders)
            if (order.id == id && order.state == IN_PROGRESS)
                return order;
        throw new Refused(404, "no order in progress " + id);
    }

    private List<Line> lines(String json) throws Refused {
        List<Line> lines = gson.fromJson(json, new TypeToken<List<Line>>() {}.getType());
        for (Line line : lines) {
            Product product = product(line.product_code);
            line.model_name = product.model_name;
            line.color_code = product.color_code;
        }
        return lines;
    }

    private Order addOrder(Map<String, String> form) throws Refused {
        int customerCode = Integer.parseInt(form.get("customer_code"));
        Customer customer = store.customers.stream().filter(c -> c.customer_code == customerCode).findFirst()
                .orElseThrow(() -> new Refused(404, "no customer " + customerCode));
        Order order = new Order();
        order.id = store.orders.stream().mapToInt(o -> o.id).max().orElse(0) + 1;
        order.customer_code = customerCode;
        order.customer_name = customer.customer_name;
        order.code = form.get("code");
        order.description = form.get("description");
        order.timestamp = Long.parseLong(form.get("timestamp"));
        order.modelOrders = lines(form.get("sub_orders"));
        if (order.modelOrders.isEmpty())
            throw new Refused(400, "an order needs a product line");
        for (Line line : order.modelOrders)
            line.standby_count = 0;
        order.state = IN_PROGRESS;
        store.orders.add(order);
        return order;
    }

    /** Takes the order's lines with one product's new standby count, and records the added count as standby stock. */
    private Record allocate(Map<String, String> form) throws Refused {
        Order order = inProgress(form);
        int code = Integer.parseInt(form.get("product_code"));
        List<Line> lines = lines(form.get("sub_orders"));
        int before = 0, after = 0;
        for (Line line : order.modelOrders)
            if (line.product_code == code)
                before = line.standby_count;
        for (Line line : lines)
            if (line.product_code == code) {
                after = line.standby_count;
                if (after > line.count)
                    throw new Refused(409, "more than the order asks");
            }
        if (after <= before || after - before > free(code))
            throw new Refused(409, "not enough stock");
        order.modelOrders = lines;
        return record(code, after - before, STANDBY, order, Long.parseLong(form.get("timestamp")));
    }
}
