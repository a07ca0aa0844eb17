/*
 * Converts viewport model objects to and from Jackson JsonNode trees, tagging each object with an
 * "@type" string that selects its mapper. The static block fills one shared registry with class,
 * name and mapper triples: first 115 entries from a list, then 13 direct calls. Reading looks up
 * the mapper by the "@type" string and checks the result against the class the caller expects.
 * Writing looks up the mapper by the object's runtime class and stores that entry's name as
 * "@type". The field and list helpers build on readObject and writeNode, so nested objects and
 * lists of objects are each tagged and checked one by one.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Action;
import ru.yandex.viewport.Meta;
import ru.yandex.viewport.cells.BooleanCell;
import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.MoneyCell;
import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.RatingCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.morda.pojo.AlertBlock;
import ru.yandex.viewport.morda.pojo.AlertBlockMapper;
import ru.yandex.viewport.morda.pojo.AlertCard;
import ru.yandex.viewport.morda.pojo.AlertCardMapper;
import ru.yandex.viewport.morda.pojo.AlertV1View;
import ru.yandex.viewport.morda.pojo.AlertV1ViewMapper;
import ru.yandex.viewport.morda.pojo.AppBlock;
import ru.yandex.viewport.morda.pojo.AppBlockMapper;
import ru.yandex.viewport.morda.pojo.AppsCard;
import ru.yandex.viewport.morda.pojo.AppsCardMapper;
import ru.yandex.viewport.morda.pojo.AppsV1View;
import ru.yandex.viewport.morda.pojo.AppsV1ViewMapper;
import ru.yandex.viewport.morda.pojo.BadgeBlock;
import ru.yandex.viewport.morda.pojo.BadgeBlockMapper;
import ru.yandex.viewport.morda.pojo.BridgeBadgeBlock;
import ru.yandex.viewport.morda.pojo.BridgeBadgeBlockMapper;
import ru.yandex.viewport.morda.pojo.BridgeBlock;
import ru.yandex.viewport.morda.pojo.BridgeBlockMapper;
import ru.yandex.viewport.morda.pojo.BridgeCard;
import ru.yandex.viewport.morda.pojo.BridgeCardMapper;
import ru.yandex.viewport.morda.pojo.BridgeView;
import ru.yandex.viewport.morda.pojo.BridgeViewMapper;
import ru.yandex.viewport.morda.pojo.ChannelRubricCard;
import ru.yandex.viewport.morda.pojo.ChannelRubricCardMapper;
import ru.yandex.viewport.morda.pojo.ExchangeRateBlock;
import ru.yandex.viewport.morda.pojo.ExchangeRateBlockMapper;
import ru.yandex.viewport.morda.pojo.FbFootballCard;
import ru.yandex.viewport.morda.pojo.FbFootballCardMapper;
import ru.yandex.viewport.morda.pojo.FbFootballView;
import ru.yandex.viewport.morda.pojo.FbFootballViewMapper;
import ru.yandex.viewport.morda.pojo.FbMordaView;
import ru.yandex.viewport.morda.pojo.FbMordaViewMapper;
import ru.yandex.viewport.morda.pojo.FootballEventBlock;
import ru.yandex.viewport.morda.pojo.FootballEventBlockMapper;
import ru.yandex.viewport.morda.pojo.HeaderBlock;
import ru.yandex.viewport.morda.pojo.HeaderBlockMapper;
import ru.yandex.viewport.morda.pojo.InformerBlock;
import ru.yandex.viewport.morda.pojo.InformerBlockMapper;
import ru.yandex.viewport.morda.pojo.InformerCard;
import ru.yandex.viewport.morda.pojo.InformerCardMapper;
import ru.yandex.viewport.morda.pojo.InformerV1View;
import ru.yandex.viewport.morda.pojo.InformerV1ViewMapper;
import ru.yandex.viewport.morda.pojo.MordaV1View;
import ru.yandex.viewport.morda.pojo.MordaV1ViewMapper;
import ru.yandex.viewport.morda.pojo.MordaV2View;
import ru.yandex.viewport.morda.pojo.MordaV2ViewMapper;
import ru.yandex.viewport.morda.pojo.MovieBlock;
import ru.yandex.viewport.morda.pojo.MovieBlockMapper;
import ru.yandex.viewport.morda.pojo.MovieCard;
import ru.yandex.viewport.morda.pojo.MovieCardMapper;
import ru.yandex.viewport.morda.pojo.MovieV1View;
import ru.yandex.viewport.morda.pojo.MovieV1ViewMapper;
import ru.yandex.viewport.morda.pojo.NewsBlock;
import ru.yandex.viewport.morda.pojo.NewsBlockMapper;
import ru.yandex.viewport.morda.pojo.NewsCard;
import ru.yandex.viewport.morda.pojo.NewsCardMapper;
import ru.yandex.viewport.morda.pojo.NewsRubricCard;
import ru.yandex.viewport.morda.pojo.NewsRubricCardMapper;
import ru.yandex.viewport.morda.pojo.NewsRubricTitleBlock;
import ru.yandex.viewport.morda.pojo.NewsRubricTitleBlockMapper;
import ru.yandex.viewport.morda.pojo.NewsV1View;
import ru.yandex.viewport.morda.pojo.NewsV1ViewMapper;
import ru.yandex.viewport.morda.pojo.PoiCard;
import ru.yandex.viewport.morda.pojo.PoiCardMapper;
import ru.yandex.viewport.morda.pojo.PoiRubricBlock;
import ru.yandex.viewport.morda.pojo.PoiRubricBlockMapper;
import ru.yandex.viewport.morda.pojo.PoiTitleBlock;
import ru.yandex.viewport.morda.pojo.PoiTitleBlockMapper;
import ru.yandex.viewport.morda.pojo.PoiV1View;
import ru.yandex.viewport.morda.pojo.PoiV1ViewMapper;
import ru.yandex.viewport.morda.pojo.QuoteBlock;
import ru.yandex.viewport.morda.pojo.QuoteBlockMapper;
import ru.yandex.viewport.morda.pojo.QuoteGroupCard;
import ru.yandex.viewport.morda.pojo.QuoteGroupCardMapper;
import ru.yandex.viewport.morda.pojo.QuotesCard;
import ru.yandex.viewport.morda.pojo.QuotesCardMapper;
import ru.yandex.viewport.morda.pojo.QuotesV1View;
import ru.yandex.viewport.morda.pojo.QuotesV1ViewMapper;
import ru.yandex.viewport.morda.pojo.ServicesCard;
import ru.yandex.viewport.morda.pojo.ServicesCardMapper;
import ru.yandex.viewport.morda.pojo.TitleBlock;
import ru.yandex.viewport.morda.pojo.TitleBlockMapper;
import ru.yandex.viewport.morda.pojo.TransitBlock;
import ru.yandex.viewport.morda.pojo.TransitBlockMapper;
import ru.yandex.viewport.morda.pojo.TransitCard;
import ru.yandex.viewport.morda.pojo.TransitCardMapper;
import ru.yandex.viewport.morda.pojo.TransitV1View;
import ru.yandex.viewport.morda.pojo.TransitV1ViewMapper;
import ru.yandex.viewport.morda.pojo.TvCard;
import ru.yandex.viewport.morda.pojo.TvCardMapper;
import ru.yandex.viewport.morda.pojo.TvEventBlock;
import ru.yandex.viewport.morda.pojo.TvEventBlockMapper;
import ru.yandex.viewport.morda.pojo.TvRubricTitleBlock;
import ru.yandex.viewport.morda.pojo.TvRubricTitleBlockMapper;
import ru.yandex.viewport.morda.pojo.TvV1View;
import ru.yandex.viewport.morda.pojo.TvV1ViewMapper;
import ru.yandex.viewport.morda.pojo.WeatherCard;
import ru.yandex.viewport.morda.pojo.WeatherCardMapper;
import ru.yandex.viewport.morda.pojo.WeatherForecastBlock;
import ru.yandex.viewport.morda.pojo.WeatherForecastBlockMapper;
import ru.yandex.viewport.morda.pojo.WeatherV1View;
import ru.yandex.viewport.morda.pojo.WeatherV1ViewMapper;
import ru.yandex.viewport.mordav3.pojo.AlertV3View;
import ru.yandex.viewport.mordav3.pojo.AlertV3ViewMapper;
import ru.yandex.viewport.mordav3.pojo.AppsV3View;
import ru.yandex.viewport.mordav3.pojo.AppsV3ViewMapper;
import ru.yandex.viewport.mordav3.pojo.BridgeV3View;
import ru.yandex.viewport.mordav3.pojo.BridgeV3ViewMapper;
import ru.yandex.viewport.mordav3.pojo.ChampionshipCard;
import ru.yandex.viewport.mordav3.pojo.ChampionshipCardMapper;
import ru.yandex.viewport.mordav3.pojo.ChampionshipEventCard;
import ru.yandex.viewport.mordav3.pojo.ChampionshipEventCardMapper;
import ru.yandex.viewport.mordav3.pojo.ChampionshipEventInfoBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipEventInfoBlockMapper;
import ru.yandex.viewport.mordav3.pojo.ChampionshipExtraBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipExtraBlockMapper;
import ru.yandex.viewport.mordav3.pojo.ChampionshipGoalBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipGoalBlockMapper;
import ru.yandex.viewport.mordav3.pojo.ChampionshipInfoBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipInfoBlockMapper;
import ru.yandex.viewport.mordav3.pojo.ChampionshipPushInfoBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipPushInfoBlockMapper;
import ru.yandex.viewport.mordav3.pojo.ChampionshipResultBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipResultBlockMapper;
import ru.yandex.viewport.mordav3.pojo.ChampionshipTableBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipTableBlockMapper;
import ru.yandex.viewport.mordav3.pojo.ChampionshipTeamBlock;
import ru.yandex.viewport.mordav3.pojo.ChampionshipTeamBlockMapper;
import ru.yandex.viewport.mordav3.pojo.ChampionshipV4View;
import ru.yandex.viewport.mordav3.pojo.ChampionshipV4ViewMapper;
import ru.yandex.viewport.mordav3.pojo.CountdownCard;
import ru.yandex.viewport.mordav3.pojo.CountdownCardMapper;
import ru.yandex.viewport.mordav3.pojo.CountdownInfoBlock;
import ru.yandex.viewport.mordav3.pojo.CountdownInfoBlockMapper;
import ru.yandex.viewport.mordav3.pojo.CountdownV4View;
import ru.yandex.viewport.mordav3.pojo.CountdownV4ViewMapper;
import ru.yandex.viewport.mordav3.pojo.InformerV3View;
import ru.yandex.viewport.mordav3.pojo.InformerV3ViewMapper;
import ru.yandex.viewport.mordav3.pojo.MordaV3View;
import ru.yandex.viewport.mordav3.pojo.MordaV3ViewMapper;
import ru.yandex.viewport.mordav3.pojo.MordaV4View;
import ru.yandex.viewport.mordav3.pojo.MordaV4ViewMapper;
import ru.yandex.viewport.mordav3.pojo.MovieV3View;
import ru.yandex.viewport.mordav3.pojo.MovieV3ViewMapper;
import ru.yandex.viewport.mordav3.pojo.NewsV3View;
import ru.yandex.viewport.mordav3.pojo.NewsV3ViewMapper;
import ru.yandex.viewport.mordav3.pojo.PoiV3View;
import ru.yandex.viewport.mordav3.pojo.PoiV3ViewMapper;
import ru.yandex.viewport.mordav3.pojo.QuotesV3View;
import ru.yandex.viewport.mordav3.pojo.QuotesV3ViewMapper;
import ru.yandex.viewport.mordav3.pojo.TransitV3View;
import ru.yandex.viewport.mordav3.pojo.TransitV3ViewMapper;
import ru.yandex.viewport.mordav3.pojo.TvV3View;
import ru.yandex.viewport.mordav3.pojo.TvV3ViewMapper;
import ru.yandex.viewport.mordav3.pojo.WeatherBigCard;
import ru.yandex.viewport.mordav3.pojo.WeatherBigCardMapper;
import ru.yandex.viewport.mordav3.pojo.WeatherBigForecastBlock;
import ru.yandex.viewport.mordav3.pojo.WeatherBigForecastBlockMapper;
import ru.yandex.viewport.mordav3.pojo.WeatherBigNowBlock;
import ru.yandex.viewport.mordav3.pojo.WeatherBigNowBlockMapper;
import ru.yandex.viewport.mordav3.pojo.WeatherCard2;
import ru.yandex.viewport.mordav3.pojo.WeatherCard2Mapper;
import ru.yandex.viewport.mordav3.pojo.WeatherForecastBlock2;
import ru.yandex.viewport.mordav3.pojo.WeatherForecastBlock2Mapper;
import ru.yandex.viewport.mordav3.pojo.WeatherV3View;
import ru.yandex.viewport.mordav3.pojo.WeatherV3ViewMapper;

/**
 * Holds only static state and static methods. The registry is filled once, when the class is
 * initialised, and every read and write goes through it afterwards.
 */
public final class ViewportCodec {

    /**
     * Declared above the static block on purpose: static initialisers run in textual order, so
     * this field must already hold a registry when the block below calls register. If it were
     * moved below the block, the first register call would throw a NullPointerException during
     * class initialisation.
     */
    private static final ParserRegistry registry = new ParserRegistry();

    static {
        // The capacity of 115 equals the number of add calls that follow, so the list never has to
        // grow while it is filled.
        ArrayList<ParserRegistration> list = new ArrayList<>(115);
        // Each entry pairs a class with the exact string that appears as "@type" in the JSON and
        // with the mapper that reads and writes that class. The class, the string and the mapper
        // on one line must belong together, because the loop below casts them to Object and the
        // compiler no longer checks that they match.
        list.add(new ParserRegistration(AlertBlock.class, "ru.yandex.viewport.morda.pojo.AlertBlock", new AlertBlockMapper()));
        list.add(new ParserRegistration(AlertCard.class, "ru.yandex.viewport.morda.pojo.AlertCard", new AlertCardMapper()));
        list.add(new ParserRegistration(AlertV1View.class, "ru.yandex.viewport.morda.pojo.AlertV1View", new AlertV1ViewMapper()));
        list.add(new ParserRegistration(AppBlock.class, "ru.yandex.viewport.morda.pojo.AppBlock", new AppBlockMapper()));
        list.add(new ParserRegistration(AppsCard.class, "ru.yandex.viewport.morda.pojo.AppsCard", new AppsCardMapper()));
        list.add(new ParserRegistration(AppsV1View.class, "ru.yandex.viewport.morda.pojo.AppsV1View", new AppsV1ViewMapper()));
        list.add(new ParserRegistration(BadgeBlock.class, "ru.yandex.viewport.morda.pojo.BadgeBlock", new BadgeBlockMapper()));
        list.add(new ParserRegistration(BridgeBadgeBlock.class, "ru.yandex.viewport.morda.pojo.BridgeBadgeBlock", new BridgeBadgeBlockMapper()));
        list.add(new ParserRegistration(BridgeBlock.class, "ru.yandex.viewport.morda.pojo.BridgeBlock", new BridgeBlockMapper()));
        list.add(new ParserRegistration(BridgeCard.class, "ru.yandex.viewport.morda.pojo.BridgeCard", new BridgeCardMapper()));
        list.add(new ParserRegistration(BridgeView.class, "ru.yandex.viewport.morda.pojo.BridgeView", new BridgeViewMapper()));
        list.add(new ParserRegistration(ChannelRubricCard.class, "ru.yandex.viewport.morda.pojo.ChannelRubricCard", new ChannelRubricCardMapper()));
        list.add(new ParserRegistration(ExchangeRateBlock.class, "ru.yandex.viewport.morda.pojo.ExchangeRateBlock", new ExchangeRateBlockMapper()));
        list.add(new ParserRegistration(FbFootballCard.class, "ru.yandex.viewport.morda.pojo.FbFootballCard", new FbFootballCardMapper()));
        list.add(new ParserRegistration(FbFootballView.class, "ru.yandex.viewport.morda.pojo.FbFootballView", new FbFootballViewMapper()));
        list.add(new ParserRegistration(FbMordaView.class, "ru.yandex.viewport.morda.pojo.FbMordaView", new FbMordaViewMapper()));
        list.add(new ParserRegistration(FootballEventBlock.class, "ru.yandex.viewport.morda.pojo.FootballEventBlock", new FootballEventBlockMapper()));
        list.add(new ParserRegistration(HeaderBlock.class, "ru.yandex.viewport.morda.pojo.HeaderBlock", new HeaderBlockMapper()));
        list.add(new ParserRegistration(InformerBlock.class, "ru.yandex.viewport.morda.pojo.InformerBlock", new InformerBlockMapper()));
        list.add(new ParserRegistration(InformerCard.class, "ru.yandex.viewport.morda.pojo.InformerCard", new InformerCardMapper()));
        list.add(new ParserRegistration(InformerV1View.class, "ru.yandex.viewport.morda.pojo.InformerV1View", new InformerV1ViewMapper()));
        list.add(new ParserRegistration(MordaV1View.class, "ru.yandex.viewport.morda.pojo.MordaV1View", new MordaV1ViewMapper()));
        list.add(new ParserRegistration(MordaV2View.class, "ru.yandex.viewport.morda.pojo.MordaV2View", new MordaV2ViewMapper()));
        list.add(new ParserRegistration(MovieBlock.class, "ru.yandex.viewport.morda.pojo.MovieBlock", new MovieBlockMapper()));
        list.add(new ParserRegistration(MovieCard.class, "ru.yandex.viewport.morda.pojo.MovieCard", new MovieCardMapper()));
        list.add(new ParserRegistration(MovieV1View.class, "ru.yandex.viewport.morda.pojo.MovieV1View", new MovieV1ViewMapper()));
        list.add(new ParserRegistration(NewsBlock.class, "ru.yandex.viewport.morda.pojo.NewsBlock", new NewsBlockMapper()));
        list.add(new ParserRegistration(NewsCard.class, "ru.yandex.viewport.morda.pojo.NewsCard", new NewsCardMapper()));
        list.add(new ParserRegistration(NewsRubricCard.class, "ru.yandex.viewport.morda.pojo.NewsRubricCard", new NewsRubricCardMapper()));
        list.add(new ParserRegistration(NewsRubricTitleBlock.class, "ru.yandex.viewport.morda.pojo.NewsRubricTitleBlock", new NewsRubricTitleBlockMapper()));
        list.add(new ParserRegistration(NewsV1View.class, "ru.yandex.viewport.morda.pojo.NewsV1View", new NewsV1ViewMapper()));
        list.add(new ParserRegistration(PoiCard.class, "ru.yandex.viewport.morda.pojo.PoiCard", new PoiCardMapper()));
        list.add(new ParserRegistration(PoiRubricBlock.class, "ru.yandex.viewport.morda.pojo.PoiRubricBlock", new PoiRubricBlockMapper()));
        list.add(new ParserRegistration(PoiTitleBlock.class, "ru.yandex.viewport.morda.pojo.PoiTitleBlock", new PoiTitleBlockMapper()));
        list.add(new ParserRegistration(PoiV1View.class, "ru.yandex.viewport.morda.pojo.PoiV1View", new PoiV1ViewMapper()));
        list.add(new ParserRegistration(QuoteBlock.class, "ru.yandex.viewport.morda.pojo.QuoteBlock", new QuoteBlockMapper()));
        list.add(new ParserRegistration(QuoteGroupCard.class, "ru.yandex.viewport.morda.pojo.QuoteGroupCard", new QuoteGroupCardMapper()));
        list.add(new ParserRegistration(QuotesCard.class, "ru.yandex.viewport.morda.pojo.QuotesCard", new QuotesCardMapper()));
        list.add(new ParserRegistration(QuotesV1View.class, "ru.yandex.viewport.morda.pojo.QuotesV1View", new QuotesV1ViewMapper()));
        list.add(new ParserRegistration(ServicesCard.class, "ru.yandex.viewport.morda.pojo.ServicesCard", new ServicesCardMapper()));
        list.add(new ParserRegistration(TitleBlock.class, "ru.yandex.viewport.morda.pojo.TitleBlock", new TitleBlockMapper()));
        list.add(new ParserRegistration(TransitBlock.class, "ru.yandex.viewport.morda.pojo.TransitBlock", new TransitBlockMapper()));
        list.add(new ParserRegistration(TransitCard.class, "ru.yandex.viewport.morda.pojo.TransitCard", new TransitCardMapper()));
        list.add(new ParserRegistration(TransitV1View.class, "ru.yandex.viewport.morda.pojo.TransitV1View", new TransitV1ViewMapper()));
        list.add(new ParserRegistration(TvCard.class, "ru.yandex.viewport.morda.pojo.TvCard", new TvCardMapper()));
        list.add(new ParserRegistration(TvEventBlock.class, "ru.yandex.viewport.morda.pojo.TvEventBlock", new TvEventBlockMapper()));
        list.add(new ParserRegistration(TvRubricTitleBlock.class, "ru.yandex.viewport.morda.pojo.TvRubricTitleBlock", new TvRubricTitleBlockMapper()));
        list.add(new ParserRegistration(TvV1View.class, "ru.yandex.viewport.morda.pojo.TvV1View", new TvV1ViewMapper()));
        list.add(new ParserRegistration(WeatherCard.class, "ru.yandex.viewport.morda.pojo.WeatherCard", new WeatherCardMapper()));
        list.add(new ParserRegistration(WeatherForecastBlock.class, "ru.yandex.viewport.morda.pojo.WeatherForecastBlock", new WeatherForecastBlockMapper()));
        list.add(new ParserRegistration(WeatherV1View.class, "ru.yandex.viewport.morda.pojo.WeatherV1View", new WeatherV1ViewMapper()));
        // From here on the classes come from the second pojo package. Many share a simple name
        // with a class above, so they are written fully qualified, and their name strings differ
        // only in the package part. That difference in the string is what keeps lookups by name
        // apart.
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.AlertBlock.class, "ru.yandex.viewport.mordav3.pojo.AlertBlock", new ru.yandex.viewport.mordav3.pojo.AlertBlockMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.AlertCard.class, "ru.yandex.viewport.mordav3.pojo.AlertCard", new ru.yandex.viewport.mordav3.pojo.AlertCardMapper()));
        list.add(new ParserRegistration(AlertV3View.class, "ru.yandex.viewport.mordav3.pojo.AlertV3View", new AlertV3ViewMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.AppBlock.class, "ru.yandex.viewport.mordav3.pojo.AppBlock", new ru.yandex.viewport.mordav3.pojo.AppBlockMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.AppsCard.class, "ru.yandex.viewport.mordav3.pojo.AppsCard", new ru.yandex.viewport.mordav3.pojo.AppsCardMapper()));
        list.add(new ParserRegistration(AppsV3View.class, "ru.yandex.viewport.mordav3.pojo.AppsV3View", new AppsV3ViewMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.BadgeBlock.class, "ru.yandex.viewport.mordav3.pojo.BadgeBlock", new ru.yandex.viewport.mordav3.pojo.BadgeBlockMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.BridgeBadgeBlock.class, "ru.yandex.viewport.mordav3.pojo.BridgeBadgeBlock", new ru.yandex.viewport.mordav3.pojo.BridgeBadgeBlockMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.BridgeBlock.class, "ru.yandex.viewport.mordav3.pojo.BridgeBlock", new ru.yandex.viewport.mordav3.pojo.BridgeBlockMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.BridgeCard.class, "ru.yandex.viewport.mordav3.pojo.BridgeCard", new ru.yandex.viewport.mordav3.pojo.BridgeCardMapper()));
        list.add(new ParserRegistration(BridgeV3View.class, "ru.yandex.viewport.mordav3.pojo.BridgeV3View", new BridgeV3ViewMapper()));
        list.add(new ParserRegistration(ChampionshipCard.class, "ru.yandex.viewport.mordav3.pojo.ChampionshipCard", new ChampionshipCardMapper()));
        list.add(new ParserRegistration(ChampionshipEventCard.class, "ru.yandex.viewport.mordav3.pojo.ChampionshipEventCard", new ChampionshipEventCardMapper()));
        list.add(new ParserRegistration(ChampionshipEventInfoBlock.class, "ru.yandex.viewport.mordav3.pojo.ChampionshipEventInfoBlock", new ChampionshipEventInfoBlockMapper()));
        list.add(new ParserRegistration(ChampionshipExtraBlock.class, "ru.yandex.viewport.mordav3.pojo.ChampionshipExtraBlock", new ChampionshipExtraBlockMapper()));
        list.add(new ParserRegistration(ChampionshipGoalBlock.class, "ru.yandex.viewport.mordav3.pojo.ChampionshipGoalBlock", new ChampionshipGoalBlockMapper()));
        list.add(new ParserRegistration(ChampionshipInfoBlock.class, "ru.yandex.viewport.mordav3.pojo.ChampionshipInfoBlock", new ChampionshipInfoBlockMapper()));
        list.add(new ParserRegistration(ChampionshipPushInfoBlock.class, "ru.yandex.viewport.mordav3.pojo.ChampionshipPushInfoBlock", new ChampionshipPushInfoBlockMapper()));
        list.add(new ParserRegistration(ChampionshipResultBlock.class, "ru.yandex.viewport.mordav3.pojo.ChampionshipResultBlock", new ChampionshipResultBlockMapper()));
        list.add(new ParserRegistration(ChampionshipTableBlock.class, "ru.yandex.viewport.mordav3.pojo.ChampionshipTableBlock", new ChampionshipTableBlockMapper()));
        list.add(new ParserRegistration(ChampionshipTeamBlock.class, "ru.yandex.viewport.mordav3.pojo.ChampionshipTeamBlock", new ChampionshipTeamBlockMapper()));
        list.add(new ParserRegistration(ChampionshipV4View.class, "ru.yandex.viewport.mordav3.pojo.ChampionshipV4View", new ChampionshipV4ViewMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.ChannelRubricCard.class, "ru.yandex.viewport.mordav3.pojo.ChannelRubricCard", new ru.yandex.viewport.mordav3.pojo.ChannelRubricCardMapper()));
        list.add(new ParserRegistration(CountdownCard.class, "ru.yandex.viewport.mordav3.pojo.CountdownCard", new CountdownCardMapper()));
        list.add(new ParserRegistration(CountdownInfoBlock.class, "ru.yandex.viewport.mordav3.pojo.CountdownInfoBlock", new CountdownInfoBlockMapper()));
        list.add(new ParserRegistration(CountdownV4View.class, "ru.yandex.viewport.mordav3.pojo.CountdownV4View", new CountdownV4ViewMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.ExchangeRateBlock.class, "ru.yandex.viewport.mordav3.pojo.ExchangeRateBlock", new ru.yandex.viewport.mordav3.pojo.ExchangeRateBlockMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.HeaderBlock.class, "ru.yandex.viewport.mordav3.pojo.HeaderBlock", new ru.yandex.viewport.mordav3.pojo.HeaderBlockMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.InformerBlock.class, "ru.yandex.viewport.mordav3.pojo.InformerBlock", new ru.yandex.viewport.mordav3.pojo.InformerBlockMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.InformerCard.class, "ru.yandex.viewport.mordav3.pojo.InformerCard", new ru.yandex.viewport.mordav3.pojo.InformerCardMapper()));
        list.add(new ParserRegistration(InformerV3View.class, "ru.yandex.viewport.mordav3.pojo.InformerV3View", new InformerV3ViewMapper()));
        list.add(new ParserRegistration(MordaV3View.class, "ru.yandex.viewport.mordav3.pojo.MordaV3View", new MordaV3ViewMapper()));
        list.add(new ParserRegistration(MordaV4View.class, "ru.yandex.viewport.mordav3.pojo.MordaV4View", new MordaV4ViewMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.MovieBlock.class, "ru.yandex.viewport.mordav3.pojo.MovieBlock", new ru.yandex.viewport.mordav3.pojo.MovieBlockMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.MovieCard.class, "ru.yandex.viewport.mordav3.pojo.MovieCard", new ru.yandex.viewport.mordav3.pojo.MovieCardMapper()));
        list.add(new ParserRegistration(MovieV3View.class, "ru.yandex.viewport.mordav3.pojo.MovieV3View", new MovieV3ViewMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.NewsBlock.class, "ru.yandex.viewport.mordav3.pojo.NewsBlock", new ru.yandex.viewport.mordav3.pojo.NewsBlockMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.NewsCard.class, "ru.yandex.viewport.mordav3.pojo.NewsCard", new ru.yandex.viewport.mordav3.pojo.NewsCardMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.NewsRubricCard.class, "ru.yandex.viewport.mordav3.pojo.NewsRubricCard", new ru.yandex.viewport.mordav3.pojo.NewsRubricCardMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.NewsRubricTitleBlock.class, "ru.yandex.viewport.mordav3.pojo.NewsRubricTitleBlock", new ru.yandex.viewport.mordav3.pojo.NewsRubricTitleBlockMapper()));
        list.add(new ParserRegistration(NewsV3View.class, "ru.yandex.viewport.mordav3.pojo.NewsV3View", new NewsV3ViewMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.PoiCard.class, "ru.yandex.viewport.mordav3.pojo.PoiCard", new ru.yandex.viewport.mordav3.pojo.PoiCardMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.PoiRubricBlock.class, "ru.yandex.viewport.mordav3.pojo.PoiRubricBlock", new ru.yandex.viewport.mordav3.pojo.PoiRubricBlockMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.PoiTitleBlock.class, "ru.yandex.viewport.mordav3.pojo.PoiTitleBlock", new ru.yandex.viewport.mordav3.pojo.PoiTitleBlockMapper()));
        list.add(new ParserRegistration(PoiV3View.class, "ru.yandex.viewport.mordav3.pojo.PoiV3View", new PoiV3ViewMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.QuoteBlock.class, "ru.yandex.viewport.mordav3.pojo.QuoteBlock", new ru.yandex.viewport.mordav3.pojo.QuoteBlockMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.QuoteGroupCard.class, "ru.yandex.viewport.mordav3.pojo.QuoteGroupCard", new ru.yandex.viewport.mordav3.pojo.QuoteGroupCardMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.QuotesCard.class, "ru.yandex.viewport.mordav3.pojo.QuotesCard", new ru.yandex.viewport.mordav3.pojo.QuotesCardMapper()));
        list.add(new ParserRegistration(QuotesV3View.class, "ru.yandex.viewport.mordav3.pojo.QuotesV3View", new QuotesV3ViewMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.ServicesCard.class, "ru.yandex.viewport.mordav3.pojo.ServicesCard", new ru.yandex.viewport.mordav3.pojo.ServicesCardMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.TitleBlock.class, "ru.yandex.viewport.mordav3.pojo.TitleBlock", new ru.yandex.viewport.mordav3.pojo.TitleBlockMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.TransitBlock.class, "ru.yandex.viewport.mordav3.pojo.TransitBlock", new ru.yandex.viewport.mordav3.pojo.TransitBlockMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.TransitCard.class, "ru.yandex.viewport.mordav3.pojo.TransitCard", new ru.yandex.viewport.mordav3.pojo.TransitCardMapper()));
        list.add(new ParserRegistration(TransitV3View.class, "ru.yandex.viewport.mordav3.pojo.TransitV3View", new TransitV3ViewMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.TvCard.class, "ru.yandex.viewport.mordav3.pojo.TvCard", new ru.yandex.viewport.mordav3.pojo.TvCardMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.TvEventBlock.class, "ru.yandex.viewport.mordav3.pojo.TvEventBlock", new ru.yandex.viewport.mordav3.pojo.TvEventBlockMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.TvRubricTitleBlock.class, "ru.yandex.viewport.mordav3.pojo.TvRubricTitleBlock", new ru.yandex.viewport.mordav3.pojo.TvRubricTitleBlockMapper()));
        list.add(new ParserRegistration(TvV3View.class, "ru.yandex.viewport.mordav3.pojo.TvV3View", new TvV3ViewMapper()));
        list.add(new ParserRegistration(WeatherBigCard.class, "ru.yandex.viewport.mordav3.pojo.WeatherBigCard", new WeatherBigCardMapper()));
        list.add(new ParserRegistration(WeatherBigForecastBlock.class, "ru.yandex.viewport.mordav3.pojo.WeatherBigForecastBlock", new WeatherBigForecastBlockMapper()));
        list.add(new ParserRegistration(WeatherBigNowBlock.class, "ru.yandex.viewport.mordav3.pojo.WeatherBigNowBlock", new WeatherBigNowBlockMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.WeatherCard.class, "ru.yandex.viewport.mordav3.pojo.WeatherCard", new ru.yandex.viewport.mordav3.pojo.WeatherCardMapper()));
        list.add(new ParserRegistration(ru.yandex.viewport.mordav3.pojo.WeatherForecastBlock.class, "ru.yandex.viewport.mordav3.pojo.WeatherForecastBlock", new ru.yandex.viewport.mordav3.pojo.WeatherForecastBlockMapper()));
        list.add(new ParserRegistration(WeatherV3View.class, "ru.yandex.viewport.mordav3.pojo.WeatherV3View", new WeatherV3ViewMapper()));

        // Moves every listed entry into the registry, one register call per entry. The entries
        // keep their list order, so they reach the registry before any of the direct register
        // calls below.
        for (ParserRegistration entry : list) {
            // The Class and mapper are cast to their Object forms because the list holds entries
            // of many different types. These casts only satisfy the generic signature of register.
            // Whether a mapper really fits its class rests on the pairing made in the add call
            // above.
            ViewportCodec.<Object>register((Class<Object>) entry.type, entry.name, (JsonNodeMapper<Object>) entry.parser);
        }

        // These registrations skip the list and call register directly, so the generic signature
        // checks at compile time that each mapper's type argument matches the class passed with
        // it.
        register(TextCell.class, "ru.yandex.viewport.cells.TextCell", new TextCellCodec());
        register(DateCell.class, "ru.yandex.viewport.cells.DateCell", new DateCellMapper());
        register(MoneyCell.class, "ru.yandex.viewport.cells.MoneyCell", new MoneyCellCodec());
        register(QuantityCell.class, "ru.yandex.viewport.cells.QuantityCell", new QuantityCellCodec());
        register(RatingCell.class, "ru.yandex.viewport.cells.RatingCell", new RatingCellCodec());
        // ImageCell2 is registered under a name string ending in ImageCell. JSON carrying that tag
        // is therefore read with ImageCellMapper, and an ImageCell2 instance is written with that
        // tag. Changing either the class or the string changes which existing data still reads.
        register(ImageCell2.class, "ru.yandex.viewport.cells.ImageCell", new ImageCellMapper());
        register(BooleanCell.class, "ru.yandex.viewport.cells.BooleanCell", new BooleanCellMapper());
        // writeNode looks mappers up by the object's runtime class, so Action and each of its
        // nested data classes need an entry of their own. A registration for Action does not cover
        // MapData or UriData.
        register(Action.class, "ru.yandex.viewport.Action", new ActionMapper());
        register(Action.MapData.class, "ru.yandex.viewport.Action$MapData", new MapDataMapper());
        // A nested class is named with '$' here too. The string must stay as it is for existing
        // data to keep reading.
        register(Action.UriData.class, "ru.yandex.viewport.Action$UriData", new UriDataMapper());
        // The Meta entry uses MetaCodec, so Meta objects read and write with the same "@type"
        // scheme as the cells and cards around them.
        register(Meta.class, "ru.yandex.viewport.Meta", new MetaCodec());
        // WeatherCard2 and WeatherForecastBlock2 sit in the same package as the WeatherCard and
        // WeatherForecastBlock entries in the list. Their distinct name strings keep the two pairs
        // apart when JSON is read.
        register(WeatherCard2.class, "ru.yandex.viewport.mordav3.pojo.WeatherCard2", new WeatherCard2Mapper());
        register(WeatherForecastBlock2.class, "ru.yandex.viewport.mordav3.pojo.WeatherForecastBlock2", new WeatherForecastBlock2Mapper());

    }

    private static <T> void register(Class<T> type, String java, JsonNodeMapper<T> readable) {
        registry.register(type, java, readable);
    }


    public static <T> T readObject(JsonNode node, Class<T> expected)
            throws JsonMappingException {
        // A missing Java reference and a JSON null both give null. This matches writeNode, which
        // writes NullNode for a null value, and readField, which passes null when the field is
        // absent.
        if (node == null || node.isNull())
            return null;

        // The tag is read before anything else because it alone decides which mapper parses the
        // rest of the node. No mapper is tried on a node without a tag.
        String type = JsonNodeUtils.getStringField(node, "@type");
        // A node that is present but has no usable "@type" is an error, not null. Only an absent
        // or JSON-null node reads as null.
        if (type == null) {
            throw new JsonMappingException("@type field is missing");
        }

        // Lookup is by the tag string, not by expected. A node tagged for one class is parsed with
        // that class's mapper even when the caller expects another type.
        ParserRegistration e = registry.findByName(type);
        if (e == null) {
            throw new JsonMappingException("Reader for " + type + " is not registered");
        }

        // A registered type that isn't the expected one fails the read like an unknown one.
        Object value = e.parser.read(node);
        // isInstance is false for null, so a mapper that returns null also fails here. For
        // example, a node tagged as Meta, read with expected set to TextCell.class, is parsed by
        // MetaCodec and then rejected with a message that names TextCell.
        if (!expected.isInstance(value)) {
            throw new JsonMappingException(type + " is not a " + expected.getName());
        }
        // The cast cannot fail at this point, because isInstance has just been checked. It only
        // turns the Object into T for the caller.
        return expected.cast(value);
    }

    public static JsonNode writeNode(Object v) throws JsonMappingException {
        // A null value becomes JSON null rather than being skipped; writeField and writeList are
        // the places that choose to skip or to include such a value. readObject turns this
        // NullNode back into null.
        if (v == null) {
            return NullNode.getInstance();
        }

        // The exact runtime class is used, not a declared or static type. The lookup therefore
        // depends on how findByType matches the concrete class that was registered.
        Class<?> type = v.getClass();
        // A class with no entry cannot be written, and the method throws before creating any
        // output node.
        ParserRegistration e = registry.findByType(type);
        if (e == null) {
            throw new JsonMappingException("Writer for " + type + " is not registered");
        }

        // The object is created here and handed to the mapper, so the mapper adds fields to a node
        // that already carries its tag rather than building its own.
        ObjectNode object = JsonNodeFactory.instance.objectNode();
        // The tag is put before the mapper runs, so it is written first. e.name is the registered
        // string, which for ImageCell2 differs from the class's own name.
        object.put("@type", e.name);

        // The mapper fills in the remaining fields of the same node. If it throws, the exception
        // propagates and the partly built node is discarded.
        write(v, e, object);

        // Returns a new node each call. The caller decides where to attach it, as writeField and
        // writeList do.
        return object;
    }

    /**
     * Reads a named child field of a tagged object. The object must not be null, since get is
     * called on it directly. A missing field gives null from get, which readObject passes through
     * as null, so absent, JSON null and present fields are all handled by the same path.
     */
    public static <T> T readField(JsonNode object, String name, Class<T> expected) throws JsonMappingException {
        return readObject(object.get(name), expected);
    }

    /**
     * Same as readField, but a JsonMappingException is reported and null is returned instead of
     * the exception being thrown. The caller then cannot tell a failed read from an absent field.
     * Exceptions of other kinds are not caught and still propagate.
     */
    public static <T> T readFieldQuietly(JsonNode object, String name, Class<T> expected) {
        try {
            return readField(object, name, expected);
        } catch (JsonMappingException e) {
            // Each swallowed mapping failure is passed to ErrorReporter so it is recorded even
            // though the caller sees only null.
            ErrorReporter.reportException(e, false);
            return null;
        }
    }

    /**
     * Adds a tagged child under field only when value is non-null. A null value leaves the field
     * out entirely instead of writing JSON null, and readField reads the absent field back as
     * null.
     */
    public static <T> void writeField(ObjectNode object, String field, T value) throws JsonMappingException {
        if (value != null) {
            object.set(field, writeNode(value));
        }
    }

    public static <T> List<T> readList(JsonNode node, String field, Class<T> type)
            throws JsonMappingException {
        JsonNode array = JsonNodeUtils.getArray(node, field);
        // When JsonNodeUtils.getArray gives null, the result is null rather than an empty list. An
        // empty JSON array gives an empty list, so callers can tell the two cases apart.
        if (array == null) {
            return null;
        }

        // The list is sized to the array's length, so filling it never triggers a resize.
        int size = array.size();
        List<T> result = new ArrayList<>(size);
        // Elements are read in array order, so the list keeps the JSON order. A JSON null element
        // becomes a null entry, because readObject returns null for it.
        for (JsonNode elem : array) {
            result.add(readObject(elem, type));
        }
        return result;
    }

    /**
     * Writes items as an array of tagged objects under field. A null collection leaves the field
     * out, while an empty collection writes an empty array. readList returns null for the first
     * case and an empty list for the second.
     */
    public static <T> void writeList(ObjectNode object, String field, Collection<T> items)
            throws JsonMappingException {
        if (items != null) {
            // The array is made from the target object's node factory but is not attached yet, so
            // it is built fully before it becomes part of the object.
            ArrayNode array = object.arrayNode();
            // Items are written in the collection's iteration order, and a null item becomes JSON
            // null through writeNode. If any item fails, the exception leaves the method before
            // the set call below, so the object gets no partial array.
            for (T t : items) {
                array.add(writeNode(t));
            }

            // Attached only after every item has been written. An earlier field with the same name
            // is replaced.
            object.set(field, array);
        }
    }

    /**
     * Applies the mapper from a registry entry to a value. The only caller, writeNode, found e by
     * the value's own runtime class, so the mapper is the one registered for that class.
     */
    private static <T> void write(T v, ParserRegistration e, ObjectNode object) throws JsonMappingException {
        // The registry stores mappers without a type argument, so the mapper's type is restored
        // here by an unchecked cast. The types only match because of how writeNode chose e.
        @SuppressWarnings("unchecked") JsonNodeMapper<T> rv = (JsonNodeMapper<T>) e.parser;
        // The mapper writes the value's fields into the object passed in, which already holds
        // "@type". It returns nothing, so the caller keeps and returns that same object.
        rv.write(v, object);
    }
}
