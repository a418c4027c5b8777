// Stand-in for the content server of net/Api.kt (books, ranks, search, categories, chapters, coins and unlocking).
package stubserver;

import static stubserver.StubServers.DATA;
import static stubserver.StubServers.fail;
import static stubserver.StubServers.map;
import static stubserver.StubServers.ok;
import static stubserver.StubServers.page;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import stubserver.StubServers.Reply;
import stubserver.StubServers.Req;

final class ContentServer {
    /** A book of the data file (chapter n is chapters[n-1]; the first `free` are free); channel and names come from the category tree. */
    static final class Book {
        String id, name, author, cat, desc, pub, upd;
        int heat, newHeat, isNew, status, free;
        List<String> tags, chapters;
        transient int channel;
        transient String catName, parentId, parentName;
    }

    private static final JsonObject CONFIG = DATA.getAsJsonObject("config");
    private static final List<Book> BOOKS = StubServers.GSON.fromJson(DATA.get("books"), new TypeToken<List<Book>>() {}.getType());
    private static final Map<String, Long> coins = new HashMap<>();
    private static final Map<String, Set<String>> unlocked = new HashMap<>();
    private static final Map<String, List<Map<String, Object>>> records = new HashMap<>();
    private static final Map<String, Integer> searches = new HashMap<>();
    private static final Random random = new Random();
    private static final Comparator<Book> BY_HEAT = Comparator.comparing(b -> -b.heat);
    private static final Comparator<Book> BY_NEW_HEAT = Comparator.comparing(b -> -b.newHeat);
    private static final Comparator<Book> BY_UPDATE = Comparator.comparing((Book b) -> b.upd).reversed();

    static {
        for (JsonElement channel : DATA.getAsJsonArray("categories")) {
            for (JsonElement parent : channel.getAsJsonObject().getAsJsonArray("parentCategoryList")) {
                JsonObject p = parent.getAsJsonObject();
                for (JsonElement sub : p.getAsJsonArray("categoryList")) {
                    for (Book b : BOOKS) {
                        if (!b.cat.equals(sub.getAsJsonObject().get("categoryId").getAsString())) continue;
                        b.channel = channel.getAsJsonObject().get("channelId").getAsInt();
                        b.catName = sub.getAsJsonObject().get("categoryName").getAsString();
                        b.parentId = p.get("parentCategoryId").getAsString();
                        b.parentName = p.get("parentCategoryName").getAsString();
                    }
                }
            }
        }
    }

    private ContentServer() {
    }

    static Reply handle(Req r) {
        String p = r.path, owner = ownerOf(r);
        if (r.method.equals("POST")) return p.equals("api/v1/user/chapter/unlock") ? unlock(r) : null;
        if (p.startsWith("api/v1/chapter/url/")) return chapterUrl(r, p.substring(19));
        if (p.startsWith("api/v1/chapter/text/")) return chapterText(p.substring(20));
        if (p.startsWith("api/v1/chapter/") && !p.endsWith("/random/first")) return chapterList(r, book(p.substring(15)));
        int num = r.num("num", 10);
        switch (p) {
            case "api/v1/user/info":
                return ok(map("goldCoin", coins(owner)));
            case "api/v1/config":
                return ok(map("unlockAmount", price(), "freeCount", CONFIG.get("freeCount").getAsInt(),
                        "oneDayAdUnlockCount", CONFIG.get("oneDayAdUnlockCount").getAsInt()));
            case "api/v1/category/list":
                return ok(DATA.get("categories"));
            case "api/v1/book/query": {
                Book b = book(r.q("bookId"));
                return b == null ? fail(404, "no such book") : ok(webBook(b, null));
            }
            case "api/v1/index/editors/picks": {
                // the hottest book of each major category, hottest first
                Map<String, Book> best = new HashMap<>();
                for (Book b : sorted(x -> true, BY_HEAT)) best.putIfAbsent(b.parentId, b);
                return ok(books(top(sorted(best::containsValue, BY_HEAT), num)));
            }
            case "api/v1/index/guess/like":
            case "api/v1/bookshelf/guess/like": {
                // a shuffle per user, list and day
                List<Book> list = new ArrayList<>(BOOKS);
                Collections.shuffle(list, new Random((owner + p + LocalDate.now()).hashCode()));
                return ok(books(top(list, num)));
            }
            case "api/v1/category/guess/like":
                return ok(books(top(sorted(inParent(r.q("parentCategoryId")), BY_HEAT), num)));
            case "api/v1/index/ranking": {
                List<Book> list = rank(r.num("rankingType", 0), x -> true);
                return ok(ranked(list, top(list, num)));
            }
            case "api/v1/book/ranking/query": {
                List<Book> list = rank(r.num("rankingType", 0), inChannel(r).and(inParent(r.q("parentCategoryId")))
                        .and(inCategory(r.q("categoryId"))));
                return ok(ranked(list, paged(r, list)));
            }
            case "api/v1/book/new/quality":
                return ok(books(top(sorted(inChannel(r).and(b -> b.isNew == 1), BY_NEW_HEAT), num)));
            case "api/v1/book/end/quality":
                return ok(books(top(sorted(inChannel(r).and(b -> b.status == 1), BY_HEAT), num)));
            case "api/v1/book/new/list":
                return ok(books(paged(r, sorted(inChannel(r).and(b -> b.isNew == 1), BY_UPDATE))));
            case "api/v1/book/end/list":
                return ok(books(paged(r, sorted(inChannel(r).and(b -> b.status == 1), BY_UPDATE))));
            case "api/v1/category/query": {
                // orderBy 0 hot, 1 last update, 2 newest; serialStatus absent = all
                int status = r.num("serialStatus", -1), orderBy = r.num("orderBy", 0);
                Comparator<Book> order = orderBy == 1 ? BY_UPDATE : orderBy == 2 ? Comparator.comparing((Book b) -> b.pub).reversed() : BY_HEAT;
                return ok(books(paged(r, sorted(inChannel(r).and(inParent(r.q("parentCategoryId"))).and(inCategory(r.q("categoryId")))
                        .and(b -> status < 0 || b.status == status), order))));
            }
            case "api/v1/search/query":
                return search(r, r.q("words").trim());
            case "api/v1/search/hot/words": {
                // the words searched most often (that found books), topped up with the hottest book names
                Set<String> words = new LinkedHashSet<>();
                searches.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> words.add(e.getKey()));
                sorted(x -> true, BY_HEAT).forEach(b -> words.add(b.name));
                return ok(top(new ArrayList<>(words), 10));
            }
            case "api/v1/search/no/result":
                return ok(books(top(sorted(x -> true, BY_HEAT), num)));
            case "api/v1/chapter/random/first": {
                List<Book> list = sorted(inParent(r.q("parentCategoryId")), BY_HEAT);
                if (list.isEmpty()) return fail(404, "no book in this category");
                Book b = list.get(random.nextInt(list.size()));
                Map<String, Object> first = chapter(owner, b, 1);
                first.put("url", r.base + "/api/v1/chapter/text/" + b.id + "-1");
                return ok(map("bookQueryDTO", webBook(b, null), "chapterQueryDTO", first, "chapterUrlQueryDTO", first));
            }
            case "api/v1/user/gold/coin/record":
                return ok(paged(r, records.getOrDefault(owner, List.of())));
            default:
                return null;
        }
    }

    /** Books whose name, author, category or tags hold the words; name hits first, then author hits, then by heat. */
    private static Reply search(Req r, String words) {
        String w = words.toLowerCase();
        Map<Book, Integer> score = new HashMap<>();
        for (Book b : BOOKS) {
            int s = b.name.toLowerCase().contains(w) ? 3 : b.author.toLowerCase().contains(w) ? 2
                    : (b.catName + " " + b.parentName + " " + b.tags).toLowerCase().contains(w) ? 1 : 0;
            if (s > 0 && !w.isEmpty()) score.put(b, s);
        }
        if (!score.isEmpty()) searches.merge(words, 1, Integer::sum);
        return ok(books(paged(r, sorted(score::containsKey, Comparator.comparing((Book b) -> -score.get(b)).thenComparing(BY_HEAT)))));
    }

    /** A book's chapters; with chapterId only those after it; paged by pageIndex/pageSize when given. */
    private static Reply chapterList(Req r, Book b) {
        if (b == null) return fail(404, "no such book");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int n = orderOf(b, r.q("chapterId")) + 1; n <= b.chapters.size(); n++) list.add(chapter(ownerOf(r), b, n));
        int size = r.num("pageSize", 0);
        return ok(size > 0 ? page(list, r.num("pageIndex", 1), size) : list);
    }

    /** The address of a chapter's text: only for free or unlocked chapters, or for a VIP. */
    private static Reply chapterUrl(Req r, String chapterId) {
        Book b = bookOf(chapterId);
        int n = orderOf(b, chapterId);
        if (n == 0) return fail(404, "no such chapter");
        if (!readable(ownerOf(r), b, n) && !PayServer.isVip(r.tk())) return fail(403, "chapter locked");
        return ok(map("url", r.base + "/api/v1/chapter/text/" + chapterId));
    }

    /** The chapter's text, one <p> paragraph per sentence. */
    private static Reply chapterText(String chapterId) {
        Book b = bookOf(chapterId);
        int n = orderOf(b, chapterId);
        return n == 0 ? null : StubServers.text("<p>" + b.chapters.get(n - 1).replace(". ", ".</p>\n<p>") + "</p>\n");
    }

    /** Unlocks the given still-locked chapters of a book for unlockAmount coins each; refused when the balance is short. */
    private static Reply unlock(Req r) {
        String owner = ownerOf(r);
        Book b = book(r.b("bookId"));
        if (b == null || !r.body.has("chapterIds")) return fail(400, "no such book");
        Set<Integer> locked = new HashSet<>();
        for (JsonElement id : r.body.getAsJsonArray("chapterIds")) {
            int n = bookOf(id.getAsString()) == b ? orderOf(b, id.getAsString()) : 0;
            if (n == 0) return fail(400, "no such chapter");
            if (!readable(owner, b, n)) locked.add(n);
        }
        if (coins(owner) < locked.size() * price()) return fail(402, "not enough coins");
        coins.put(owner, coins(owner) - locked.size() * price());
        for (int n : locked) {
            unlocked.computeIfAbsent(owner, k -> new HashSet<>()).add(b.id + "-" + n);
            record(owner, 2, price(), b.id, b.name, b.id + "-" + n, "Chapter " + n);
        }
        return ok(map("goldCoin", coins(owner)));
    }

    /** Coins bought through the pay server (called when a coin order is paid) to an account. */
    static void recharge(String owner, long amount) {
        coins.put(owner, coins(owner) + amount);
        record(owner, 0, amount, "", "", "", "");
    }

    /** Coin records, newest first: type 0 recharge, 2 chapter unlock. */
    private static void record(String owner, int type, long coinNum, String bookId, String bookName, String chapterId, String chapterName) {
        records.computeIfAbsent(owner, k -> new ArrayList<>()).add(0, map("bookId", bookId, "bookName", bookName, "chapterId", chapterId,
                "chapterName", chapterName, "createTime", System.currentTimeMillis(), "type", type, "coinNum", coinNum));
    }

    /** Coins, unlocks and records belong to the account that the device is signed in to. */
    private static String ownerOf(Req r) {
        return PayServer.account(r.tk()).id;
    }

    private static long coins(String owner) {
        return coins.computeIfAbsent(owner, k -> CONFIG.get("newUserCoins").getAsLong());
    }

    private static long price() {
        return CONFIG.get("unlockAmount").getAsLong();
    }

    private static boolean readable(String owner, Book b, int n) {
        return n <= b.free || unlocked.getOrDefault(owner, Set.of()).contains(b.id + "-" + n);
    }

    private static Map<String, Object> chapter(String owner, Book b, int n) {
        return map("chapterId", b.id + "-" + n, "chapterName", "Chapter " + n, "orderNum", n,
                "wordNum", b.chapters.get(n - 1).length(), "unlock", readable(owner, b, n) ? 1 : 0, "free", n <= b.free ? 1 : 0);
    }

    /** Chapter ids are "<bookId>-<orderNum>". */
    private static Book bookOf(String chapterId) {
        return book(chapterId.replaceAll("-\\d+$", ""));
    }

    /** The chapter's orderNum in the book, or 0 if it is none of its chapters. */
    private static int orderOf(Book b, String chapterId) {
        String prefix = b == null ? null : b.id + "-";
        for (int n = 1; prefix != null && n <= b.chapters.size(); n++) if (chapterId.equals(prefix + n)) return n;
        return 0;
    }

    private static Book book(String id) {
        return BOOKS.stream().filter(b -> b.id.equals(id)).findFirst().orElse(null);
    }

    /** Hot rank (0) by heat, new-book rank (1) by new-book heat, finished rank (2) by heat of finished books. */
    private static List<Book> rank(int type, Predicate<Book> filter) {
        return type == 1 ? sorted(filter.and(b -> b.isNew == 1), BY_NEW_HEAT) : sorted(filter.and(b -> type != 2 || b.status == 1), BY_HEAT);
    }

    /** A part of a rank list, each book with its place in the whole list. */
    private static List<Map<String, Object>> ranked(List<Book> list, List<Book> part) {
        return part.stream().map(b -> webBook(b, list.indexOf(b) + 1)).collect(Collectors.toList());
    }

    private static <T> List<T> paged(Req r, List<T> list) {
        return page(list, r.num("pageNum", 1), r.num("pageSize", 20));
    }

    private static <T> List<T> top(List<T> list, int num) {
        return list.subList(0, Math.max(0, Math.min(num, list.size())));
    }

    private static List<Book> sorted(Predicate<Book> filter, Comparator<Book> order) {
        return BOOKS.stream().filter(filter).sorted(order).collect(Collectors.toList());
    }

    private static Predicate<Book> inChannel(Req r) {
        int channel = r.num("channelId", -1);
        return b -> channel < 0 || b.channel == channel;
    }

    private static Predicate<Book> inParent(String parentId) {
        return b -> parentId.isEmpty() || b.parentId.equals(parentId);
    }

    private static Predicate<Book> inCategory(String categoryId) {
        return b -> categoryId.isEmpty() || b.cat.equals(categoryId);
    }

    private static List<Map<String, Object>> books(List<Book> list) {
        return list.stream().map(b -> webBook(b, null)).collect(Collectors.toList());
    }

    private static Map<String, Object> webBook(Book b, Integer rankNum) {
        int last = b.chapters.size();
        Map<String, Object> m = map("bookId", b.id, "bookName", b.name, "authorName", b.author, "coverUrl", "",
                "categoryId", b.cat, "categoryName", b.catName, "channelId", b.channel, "description", b.desc,
                "heatValue", b.heat, "isNewBook", b.isNew,
                "keywordDOList", b.tags.stream().map(t -> map("id", b.id + ":" + t, "keyword", t)).collect(Collectors.toList()),
                "lang", "en", "lastModifyTime", LocalDate.parse(b.upd).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
                "newBookHeatValue", b.newHeat, "nowReadUv", b.heat / 10, "parentCategoryId", b.parentId,
                "parentCategoryName", b.parentName, "serialStatus", b.status, "totalChapterNum", last,
                "totalWord", b.chapters.stream().mapToLong(String::length).sum(),
                "updateChapterId", b.id + "-" + last, "updateChapterName", "Chapter " + last);
        if (rankNum != null) m.put("hotRankNum", rankNum);
        return m;
    }
}
