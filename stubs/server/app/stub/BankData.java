/*
 * Stand-in for the content of the app's real backend server: builds the question-bank archive
 * (asset tickets.dat, download of getQuestions) and the rules archive (asset rules.dat, download of
 * getRules) from made-up text. Run main to rewrite the bundled assets (questions 26, rules 2).
 */
package app.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 40 tickets of 20 questions in 4 blocks of 5; question id = (ticket - 1) * 20 + number, option id =
 * question id * 10 + k (unique across the bank), 8 topics, 4 rules sections of 3 articles.
 */
public final class BankData {
    static final String[][] TOPICS = {
            {"Общие положения", "obshchie-polozheniya", "на дороге работает дорожная служба", "у края проезжей части стоит ребёнок"},
            {"Дорожные знаки", "dorozhnye-znaki", "установлен знак «Движение запрещено»", "перед перекрёстком стоит знак «Уступите дорогу»"},
            {"Дорожная разметка", "dorozhnaya-razmetka", "на дороге нанесена сплошная линия разметки", "разметка и знаки противоречат друг другу"},
            {"Сигналы светофора и регулировщика", "signaly", "светофор мигает жёлтым сигналом", "регулировщик поднял руку вверх"},
            {"Начало движения и маневрирование", "manevrirovanie", "автомобиль трогается от края дороги", "нужно развернуться на узкой улице"},
            {"Скорость движения", "skorost", "автомобиль въезжает в жилую зону", "начинается сильный дождь"},
            {"Обгон и встречный разъезд", "obgon", "впереди едет тихоходный трактор", "встречный автомобиль приближается на узком участке"},
            {"Проезд перекрёстков", "perekrestki", "на перекрёстке нет светофора", "трамвай поворачивает налево одновременно с вами"}};
    static final String[] FORMS = {"Что должен сделать водитель, если %s?", "Разрешено ли продолжить движение, если %s?",
            "Как следует поступить, когда %s?", "Кто имеет преимущество, когда %s?", "Какое действие правильное, если %s?"};
    static final String[] ANSWERS = {"Остановиться и пропустить других участников движения", "Продолжить движение, не меняя скорости",
            "Снизить скорость и быть готовым остановиться", "Подать звуковой сигнал и проехать", "Перестроиться в левый ряд",
            "Действовать по указанию знаков", "Включить аварийную сигнализацию"};
    static final String[] SECTIONS = {"Общие положения", "Дорожные знаки", "Сигналы светофора", "Скорость движения"};
    static final String[] ARTICLES = {"Основные понятия", "Обязанности водителя", "Особые случаи"};
    static final String[] SENTENCES = {"Водитель обязан знать и соблюдать требования настоящего раздела.",
            "Участники движения должны действовать так, чтобы не создавать опасности.",
            "При сомнении в выборе действия следует снизить скорость.",
            "Требования раздела действуют на всей территории страны.",
            "Нарушение этих требований влечёт ответственность."};

    /** Writes tickets.dat (questions version 26) and rules.dat (rules version 2) into args[0]. */
    public static void main(String[] args) throws IOException {
        try (FileOutputStream t = new FileOutputStream(args[0] + "/tickets.dat");
             FileOutputStream r = new FileOutputStream(args[0] + "/rules.dat")) {
            t.write(questions(26));
            r.write(rules(2));
        }
    }

    /** Zip with topics.json, questions.json and img/*.png; the hints name the version. */
    public static byte[] questions(int version) {
        Map<String, byte[]> zip = new LinkedHashMap<>();
        StringBuilder s = new StringBuilder("{\"topics\":[");
        for (int i = 0; i < TOPICS.length; i++) {
            s.append(i > 0 ? "," : "").append(String.format("{\"id\":%d,\"name\":%s,\"slug\":%s,\"weight\":%d}",
                    i + 1, q(TOPICS[i][0]), q(TOPICS[i][1]), i + 1));
        }
        zip.put("topics.json", utf8(s.append("]}")));
        s = new StringBuilder("{\"questions\":[");
        for (int id = 1; id <= 800; id++) {
            int n = (id - 1) % 20 + 1, topic = (id - 1) % 8, options = 2 + id % 3, right = id * 5 % options;
            String image = id % 40 == 3 ? "img/" + id + ".png" : "";
            if (!image.isEmpty()) zip.put(image, png(64, 40, id * 0x3A5F17 & 0xFFFFFF));
            StringBuilder o = new StringBuilder();
            for (int k = 0; k < options; k++) {
                o.append(k > 0 ? "," : "").append(String.format("{\"id\":%d,\"text\":%s}", id * 10 + k + 1, q(ANSWERS[(id + k * 3) % 7])));
            }
            int second = id / 3 % 8;
            String topics = "{\"id\":" + (topic + 1) + "}" + (id % 3 == 0 && second != topic ? ",{\"id\":" + (second + 1) + "}" : "");
            s.append(id > 1 ? "," : "").append(String.format("{\"id\":%d,\"ticketNumber\":%d,\"blockNumber\":%d,\"number\":%d,"
                            + "\"text\":%s,\"comment\":%s,\"image\":%s,\"rightOption\":%d,\"topics\":[%s],\"options\":[%s]}",
                    id, (id - 1) / 20 + 1, (n - 1) / 5 + 1, n, q(String.format(FORMS[id % 5], TOPICS[topic][2 + id / 8 % 2])),
                    q("Правильный ответ: «" + ANSWERS[(id + right * 3) % 7] + "». Пояснение из редакции базы " + version + "."),
                    q(image), id * 10 + right + 1, topics, o));
        }
        zip.put("questions.json", utf8(s.append("]}")));
        return zip(zip);
    }

    /** Zip with rules.json (sections with their articles) and the data/ images the HTML names. */
    public static byte[] rules(int version) {
        Map<String, byte[]> zip = new LinkedHashMap<>();
        StringBuilder s = new StringBuilder("{\"rules\":[");
        for (int i = 1; i <= SECTIONS.length; i++) {
            StringBuilder a = new StringBuilder();
            for (int k = 1; k <= ARTICLES.length; k++) {
                String html = "<p>" + SENTENCES[(i + k) % 5] + "</p><p>" + SENTENCES[(i * k + 2) % 5] + "</p>"
                        + (k == 1 ? "<p class=\"p-info__signs\"><img src=\"/static/data/signs/" + i + ".png\"></p>" : "")
                        + "<p><i>Редакция правил " + version + ".</i></p>";
                a.append(k > 1 ? "," : "").append(String.format("{\"id\":%d,\"number\":%d,\"title\":%s,\"url\":%s,\"html\":%s}",
                        i * 100 + k, k, q(i + "." + k + ". " + ARTICLES[k - 1]), q("/pdd/section-" + i + "/article-" + k), q(html)));
            }
            s.append(i > 1 ? "," : "").append(String.format("{\"id\":%d,\"title\":%s,\"url\":%s,\"weight\":%d,\"rules\":[%s]}",
                    i, q(i + ". " + SECTIONS[i - 1]), q("/pdd/section-" + i), i, a));
            zip.put("data/signs/" + i + ".png", png(32, 32, i * 0x4F2A91 & 0xFFFFFF));
        }
        zip.put("rules.json", utf8(s.append("]}")));
        return zip(zip);
    }

    /** Every question whose made-up wrong-answer rate is at least 0.84, as getHardQuestions JSON. */
    public static String hardQuestions() {
        StringBuilder s = new StringBuilder("{\"hardQuestions\":[");
        for (int id = 1; id <= 800; id++) {
            double rate = 0.3 + 0.6 * (id * 7919 % 1000) / 1000;
            if (rate >= 0.84) {
                s.append(s.charAt(s.length() - 1) == '[' ? "" : ",").append(String.format(Locale.US, "{\"id\":%d,\"wrongAnswersRate\":\"%.2f\"}", id, rate));
            }
        }
        return s.append("]}").toString();
    }

    /** A JSON string literal. */
    static String q(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static byte[] utf8(Object text) {
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                entry.setTime(1546300800000L);
                z.putNextEntry(entry);
                z.write(e.getValue());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A solid-colour RGB PNG. */
    public static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (w * 3 + 1);
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(), z = new ByteArrayOutputStream();
        try (DataOutputStream d = new DataOutputStream(out)) {
            try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) {
                dz.write(raw);
            }
            d.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(d, "IDAT", z.toByteArray());
            chunk(d, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
